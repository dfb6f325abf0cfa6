/*
 * Models a lane strip inside a pool, stacked along the x axis when the canvas uses vertical pools
 * and along the y axis otherwise. While the lane is being placed, showSymbol snaps its bounds to
 * the nearest pool and to the lane slot under the pointer. Then onItemCreated attaches it to that
 * pool, pushes overlapping lanes aside and, if it is the pool's only lane, moves the pool's
 * symbols onto it. After each modification onResize shifts the following lanes so they stay flush,
 * and the pool recomputes lane containment.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.ItemList;
import com.mindfusion.jdiagram.Node;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

public class Lane extends Symbol {

	private static final long serialVersionUID = 1L;
	/**
	 * Smallest thickness across the stacking axis (width when vertical, height when horizontal); a
	 * created lane in an occupied pool gets this full value, while placement previews use half of
	 * it, 75.
	 */
	private final static int MIN_HEIGHT = 150;

	public Lane(SACanvas flowChart, MetaImage metaImage) {
		super(flowChart, SAConstants.MINOR_TYPE_NUM_LANE, metaImage);
		setupInitialBehavior();
	}
	
	@Override
	protected void setupDefaultSize() {
		// The default is a 75-unit strip that starts 100 units in along the pool's long axis and
		// spans the pool's current width minus 100.
		if (isVertical())
			setBounds(new Rectangle2D.Float(0, 100,
									75, Pool.getCurrentWidth() - 100));
		else
			setBounds(new Rectangle2D.Float(100, 0,
					Pool.getCurrentWidth() - 100, 75));
	}
	
	public void setupInitialBehavior() {
		
		// The handle mask depends on orientation, so a lane exposes a different handle set in each
		// layout.
		if (isVertical())
			setEnabledHandles(32L);
		else
			setEnabledHandles(64L);
		
		setZIndex(1);

		setCustomDraw(1);
	}

	@Override
	public Symbol getNewInstance() {
		return new Lane((SACanvas) getFlowChart(), metaImage);
	}

	// decide where in the diagram we place the lane
	@Override
	public void showSymbol(Point2D.Float pivotalPoint) {
		// Only adjusts bounds; attaching to the pool waits until onItemCreated.
		locateLaneInPool(pivotalPoint);
	}
	
	// decide what pool the lane is dropped into
	@Override
	public void onItemCreated() {
		// The pool is searched again from the top-left corner that showSymbol has already snapped.
		attachToPool(findBestPool(new Point2D.Float(getBounds().x, getBounds().y)));
		
		// A lane joining a pool that already has lanes grows from the 75-unit preview thickness to
		// the full MIN_HEIGHT.
		if (getPool().getLaneCount() > 1) {
			Rectangle2D.Float bounds = getBounds();
			if (isVertical())
				bounds.width = MIN_HEIGHT;
			else
				bounds.height = MIN_HEIGHT;
			
			setBounds(bounds);
		}
		
		// Must follow attachToPool, since clearing reads the lanes through getPool.
		clearThisAreaForMe();
		setSelected(true);
	}

	private void locateLaneInPool(Point2D.Float pivotalPoint) {

		Pool bestPool = findBestPool(pivotalPoint);

		// With no pool in the diagram the bounds are left as they were.
		if (bestPool == null) {
			return;
		}

		ArrayList<Lane> poolLanes = bestPool.getLanes();

		int position = findPositionAmongLanes(pivotalPoint, poolLanes);

		Rectangle2D.Float bounds = getBounds();
		// A first lane spans the whole pool across the stacking axis.
		if (poolLanes.size() == 0) { // default case, lane becomes first lane
			
			if (isVertical()) {
				bounds.x = bestPool.getBounds().x;
				bounds.width = bestPool.getBounds().width;
			}
			else {
				bounds.y = bestPool.getBounds().y;
				bounds.height = bestPool.getBounds().height;
			}
		}
		else {
			// Position 0 starts at the pool's near edge, a position past the last lane goes
			// against the far edge, and any other position starts at the far edge of the lane
			// before it; e.g. horizontal lanes at y 0-100 and 100-250 with the pointer at y=180
			// give position 1, so bounds.y = 100.
			if (position == 0) {
				if (isVertical())
					bounds.x = bestPool.getBounds().x;
				else
					bounds.y = bestPool.getBounds().y;
			}
			else if (position >= poolLanes.size()) {
				
				if (isVertical())
					bounds.x = bestPool.getBounds().x + bestPool.getBounds().width - bounds.width;
				else
					bounds.y = bestPool.getBounds().y + bestPool.getBounds().height - bounds.height;
			}
			else {
				if (isVertical())
					bounds.x = poolLanes.get(position - 1).getBounds().x +
										poolLanes.get(position - 1).getBounds().width;
				else
					bounds.y = poolLanes.get(position - 1).getBounds().y + 
										poolLanes.get(position - 1).getBounds().height;
			}
			
			// Placement previews are half of MIN_HEIGHT thick, i.e. 75.
			if (isVertical())
				bounds.width = MIN_HEIGHT / 2;
			else
				bounds.height = MIN_HEIGHT / 2;
		}

		setBounds(bounds);
	}

	private int findPositionAmongLanes(Point2D.Float pivotalPoint,
											ArrayList<Lane> poolLanes) {

		// cycle through lanes and stop as soon as we see the lane the cursor is currently
		// on
		int i = 0;
		// Stops at the first lane whose far edge lies past the pointer and returns lanes.size() if
		// none does; the result matches the screen only if getLanes is ordered along the stacking
		// axis.
		for (; i < poolLanes.size(); i++)
			if (isVertical() ? poolLanes.get(i).getBounds().x +
								poolLanes.get(i).getBounds().width > pivotalPoint.x :
							   poolLanes.get(i).getBounds().y +
								poolLanes.get(i).getBounds().height > pivotalPoint.y)
				break;

		return i;
	}

	// attempts to find the best (the most immediately relevant) pool in the diagram  
	private Pool findBestPool(Point2D.Float pivotalPoint) {

		// -1 marks "no candidate yet", so the first pool seen always becomes the best.
		float bestFit = -1.0f;
		Pool bestPool = null;

		// Only one coordinate is tested: the first pool whose span contains it is returned at
		// once, otherwise the pool with the nearest edge wins; e.g. pools at x 0-300 and 500-800
		// with pointer x=380 give distances 80 and 120, so the first pool. Returns null when no
		// Pool exists.
		for (Box box : getFlowChart().getBoxes()) {
			if (box instanceof Pool) {
				float dist = 0;
				if (isVertical())
					if (pivotalPoint.x <= box.getBounds().x + box.getBounds().width
							&& pivotalPoint.x >= box.getBounds().x)
						return (Pool) box;
					else
						dist = Math.min(Math.abs(box.getBounds().x + box.getBounds().width - pivotalPoint.x),
								Math.abs(box.getBounds().x - pivotalPoint.x));
				else
					if (pivotalPoint.y <= box.getBounds().y + box.getBounds().height
							&& pivotalPoint.y >= box.getBounds().y)
						return (Pool) box;
					else
						dist = Math.min(Math.abs(box.getBounds().y + box.getBounds().height - pivotalPoint.y),
								Math.abs(box.getBounds().y - pivotalPoint.y));

				// Strict comparison keeps the earlier pool on ties.
				if (dist < bestFit || bestFit < 0) {
					bestFit = dist;
					bestPool = (Pool) box;
				}
			}
		}

		return bestPool;
	}
	
	/**
	 * Finds the other lane that encloses this one (starts at or before it and ends at or after it)
	 * and takes the largest "this far edge minus that lane's start"; e.g. horizontal lanes, one at
	 * y 100-250 and a new one at y 100-250, give shift 150, so lanes starting at y>=100 move down
	 * 150.
	 */
	private void clearThisAreaForMe() {

		float shift = 0;

		for (Item item : getPool().getSubordinateGroup().getAttachedItems()) {

			if (item instanceof Lane && !item.equals(this)) {
				
				if (isVertical()) {
					
					float left = item.getBounds().x;
					
					if (item.getBounds().x + item.getBounds().width >= getBounds().x + getBounds().width &&
						left <= getBounds().x && shift < getBounds().x + getBounds().width - left) {
						shift = getBounds().x + getBounds().width - left;
					}
				}
				else {
					
					float top = item.getBounds().y;
					
					if (item.getBounds().y + item.getBounds().height >= getBounds().y + getBounds().height &&
						top <= getBounds().y && shift < getBounds().y + getBounds().height - top) {
							shift = getBounds().y + getBounds().height - top;
						}
				}
			}
		}

		// With nothing enclosing it and other lanes present, the lane is put just beyond the
		// pool's far edge instead.
		if (shift > 0) {
			if (isVertical())
				moveMaterialBeyondHereByThisAmountExcept(getBounds().x + getBounds().width - shift, shift, this);
			else
				moveMaterialBeyondHereByThisAmountExcept(getBounds().y + getBounds().height - shift, shift, this);
		}
		else if (getPool().getLaneCount() > 1) // if didn't move anything had to be placed at the end
			placeLaneAtTheEnd();

		getPool().updateLaneContainment();
		
		// since we are first Lane in this pool, reattach all the symbols in pool to us
		if (getPool().getLaneCount() == 1)
			reallocatePoolSymbolsToMe();
	}

	private void reallocatePoolSymbolsToMe() {
		// Every non-lane attached item is cast to Node and reattached here with mode 0; the
		// subordinate group's auto-delete setting is switched on only if that group exists.
		ItemList items = getPool().getAttachedSymbols();
		if (items.size() > 0) {

			for (Item item : items)
				if (!(item instanceof Lane))
					((Node) item).attachTo(this, 0);

			if (getSubordinateGroup() != null)
				getSubordinateGroup().setAutoDeleteItems(true);
		}
	}

	// the following lanes have to be shifted appropriately
	private void onResize() {
		
		ArrayList<Lane> lanes = getPool().getLanes();
		int thisLane = 0;
		for (; thisLane < lanes.size(); thisLane++)
			if (lanes.get(thisLane) == this)
				break;

		if (thisLane < lanes.size() - 1) {

			float shift = 0;
			if (isVertical())
				shift = getBounds().x + getBounds().width - lanes.get(thisLane + 1).getBounds().x;
			else
				shift = getBounds().y + getBounds().height - lanes.get(thisLane + 1).getBounds().y;

			for (int i = thisLane + 1; i < lanes.size(); i++) {

				if (!lanes.get(i).equals(this)) {

					Rectangle2D.Float bounds = lanes.get(i).getBounds();
					
					if (isVertical())
						bounds.x += shift;
					else
						bounds.y += shift;
					
					lanes.get(i).setBounds(bounds);
				}

			}
		}

		getPool().updateLaneContainment();
	}

	/**
	 * Keeps the current thickness and starts the lane at the pool's far edge, just outside its
	 * present bounds.
	 */
	private void placeLaneAtTheEnd() {
		Rectangle2D.Float bounds = getBounds();
		
		if (isVertical())
			bounds.x = getPool().getBounds().x + getPool().getBounds().width;
		else
			bounds.y = getPool().getBounds().y + getPool().getBounds().height;
		
		setBounds(bounds);
	}

	// moves the pool's other lanes lying beyond the given coordinate by the given amount
	private void moveMaterialBeyondHereByThisAmountExcept(float where,
			float offset, Symbol except) {

		// Repaint is suspended so the batch of moves redraws once.
		getFlowChart().suspendRepaint();
		for (Item item : getPool().getSubordinateGroup().getAttachedItems()) {

			if (item instanceof Lane && !item.equals(except)
					&& (isVertical() ? item.getBounds().x : item.getBounds().y) >= where) {
				Rectangle2D.Float bounds = item.getBounds();
				
				if (isVertical())
					bounds.x += offset;
				else
					bounds.y += offset;
				
				((Symbol) item).setBounds(bounds);
			}
		}
		getFlowChart().resumeRepaint();
	}

	// stretches the lane up to the far edge of its pool
	public void resizeToFitPool() {
		// Thickness becomes pool far edge minus lane start, so the near edge stays put.
		Rectangle2D.Float bounds = getBounds();
		
		if (isVertical())
			bounds.width = getPool().getBounds().x + getPool().getBounds().width - bounds.x;
		else
			bounds.height = getPool().getBounds().y + getPool().getBounds().height - bounds.y;
		
		setBounds(bounds);
	}

	@Override
	public void onItemModified(int modification) {

		// Runs for every modification kind, not only resizes, before the base class handles it.
		onResize();

		getPool().updateLaneContainment();

		super.onItemModified(modification);
	}

	private void attachToPool(Pool bestPool) {
		attachTo(bestPool, 0);
	}

	public Pool getPool() {
		// Requires the lane to be attached; the master group's main item is cast to Pool.
		return (Pool) getMasterGroup().getMainItem();
	}

	@Override
	public int getMinHeight() {
		return MIN_HEIGHT;
	}

	@Override
	public void drawItem(Graphics2D g) {
		
		// Marks are drawn only when the lane is selected or hasNavigateDiagram is true; horizontal
		// lanes also require selected.
		if (!getSelected() && !hasNavigateDiagram())
			return;

		int markLength = 10;
		int markSpace = 50;
		int markWidth = markLength / 2;

		g.setPaint(Color.BLACK);
		
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1));
		if (isVertical()) {
			// Marks start 25 units in and repeat every 50 units, each 10 long and 5 deep against
			// an edge; e.g. height 120 gives marks at y+25 and y+75.
			for (float y = getBounds().y + markSpace / 2; y < getBounds().y + getBounds().height; y += markSpace) {
				// draw marks on the left and right edges of the lane
				g.fillRect((int) getBounds().x, (int) y, markWidth, markLength);
				g.fillRect((int) (getBounds().x + getBounds().width - markWidth), (int) y, markWidth, markLength);
			}
		}
		else {
			if (selected) {
				for (float x = getBounds().x + markSpace / 2; x < getBounds().x + getBounds().width; x += markSpace) {
					// draw marks on the top and bottom edges of the selected lane
					g.fillRect((int) x, (int) getBounds().y, markLength, markWidth);
					g.fillRect((int) x, (int) (getBounds().y + getBounds().height - markWidth), markLength, markWidth);
				}
			}
		}

		// Base drawing comes last and so paints over the marks.
		super.drawItem(g);
	}

	private boolean isVertical() {
		// Orientation is read from the canvas on every call rather than cached.
		return ((SACanvas) flowChart).getCanvasBehavior().isVerticalPools();
	}

	@Override
	public ElementTemplate[] getBoundsTemplate() {
		return Utility.getRectangleBoundsTemplate();
	}

	@Override
	public void setZIndex(int value) {
		// The argument is ignored, so every caller gets z-index 1.
		super.setZIndex(1); // lanes are always at the bottom
	}

	@Override
	public void attachTo(Node newMaster, int attachMode) {
		// Runs on every lane attach, so the pool's handles and all lane minimum heights are
		// refreshed each time.
		super.attachTo(newMaster, attachMode);
		getPool().setEnabledHandles(256L);
		getPool().updateAllLaneMinHeights();
	}
	
	@Override
	public boolean isAlignable() {
		return false;
	}
}
