/*
 * Models a swimlane pool on a diagram canvas. A pool is a box with a separate name box fixed to
 * its leading edge, and it holds Lane items attached to its subordinate group. Orientation is read
 * from the canvas on every call: vertical pools stack lanes along x, horizontal ones along y, and
 * every size check swaps width and height to match. Bounds changes go through setBounds, which
 * refuses undersized rectangles and then re-lays the name box. Removing a lane shifts the later
 * lanes, shrinks the pool and refits a single remaining lane. Once no lanes are left, the removed
 * lane's symbols are reattached to the pool.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.Brush;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.Item;
import com.mindfusion.jdiagram.ItemList;
import com.mindfusion.jdiagram.Pen;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class Pool extends Symbol {

	/**
	 * Separate box that holds the name when it is not drawn outside. It is created in
	 * setupDefaultSize, and pen, brush, font, text, z-order and selection are forwarded to it, so
	 * it must exist before any of those run.
	 */
	private Box poolNameBox;
	/**
	 * Shared by all pools: the long-axis length used for each new pool's default size, starting at
	 * MIN_WIDTH.
	 */
	private static float currentWidth = Pool.MIN_WIDTH;
	private static final long serialVersionUID = 1L;
	public static final int MIN_HEIGHT = 250;
	public static final int MIN_WIDTH = 300;
	public static final int NAME_BOX_WIDTH = 100;

	public Pool(SACanvas canvas, MetaImage metaImage) {
		super(canvas, SAConstants.MINOR_TYPE_NUM_POOL, metaImage);
		// setupInitialBehavior calls setZIndex, which touches poolNameBox, so the name box must
		// already exist by the time this line runs.
		this.setupInitialBehavior();
	}

	private void setupNameBox() {
		this.poolNameBox = new Box(getFlowChart());
		this.poolNameBox.attachTo(this, 0);
		this.poolNameBox.setEnabledHandles(0L);
		this.poolNameBox.setObstacle(false);
		this.poolNameBox.setHandlesStyle(0);
		this.poolNameBox.setZIndex(1);
		this.poolNameBox.setTextFormat(((SACanvas) this.getFlowChart())
				.getTextFormat());
	}

	@Override
	public void addToCanvas() {
		super.addToCanvas();
		// The name box is a separate item, so it has to be added to the flowchart on its own, next
		// to the pool.
		this.getFlowChart().add(this.poolNameBox);
	}

	@Override
	public void setPen(Pen pen) {
		this.poolNameBox.setPen(pen);
		super.setPen(pen);
	}

	@Override
	public void setBrush(Brush brush) {
		this.poolNameBox.setBrush(brush);
		super.setBrush(brush);
	}

	@Override
	protected void setupDefaultSize() {
		setupNameBox();
		// Vertical pools swap the axes: 250 wide by currentWidth tall, against currentWidth by 250
		// for horizontal ones.
		if (isVertical()) {
			this.setBounds(new Rectangle2D.Float(0, 0, Pool.MIN_HEIGHT,
					Pool.currentWidth));
		} else {
			this.setBounds(new Rectangle2D.Float(0, 0, Pool.currentWidth,
					Pool.MIN_HEIGHT));
		}
	}

	@Override
	public void setBounds(Rectangle2D bounds) {
		// Undersized bounds are dropped silently, not clamped. For example, a horizontal pool
		// asked to become 280 by 400 keeps its old bounds because 280 is below MIN_WIDTH. A
		// vertical pool needs at least 250 wide and 300 tall.
		if (isVertical()) {
			if (bounds.getWidth() < Pool.MIN_HEIGHT
					|| bounds.getHeight() < Pool.MIN_WIDTH) {
				return;
			}
		} else {
			if (bounds.getWidth() < Pool.MIN_WIDTH
					|| bounds.getHeight() < Pool.MIN_HEIGHT) {
				return;
			}
		}
		super.setBounds(bounds);
		// Runs only after the bounds are accepted, so the name box follows the pool's new corner
		// and extent.
		updateNameBoxBounds();
	}

	@Override
	protected boolean hasPreferredX() {
		return isVertical() ? false : true;
	}

	@Override
	protected boolean hasPreferredY() {
		return isVertical() ? true : false;
	}

	@Override
	public Symbol getNewInstance() {
		return new Pool((SACanvas) getFlowChart(), metaImage);
	}

	public void setupInitialBehavior() {
		if (isVertical()) {
			// Move direction and handle mask differ by orientation; reallocateContentsIfLastLane
			// restores the same handle values.
			this.getConstraints().setMoveDirection(1);
			// min width for pool
			this.getConstraints().setMinWidth(Pool.MIN_HEIGHT);
			this.setEnabledHandles(288L);
		} else {
			this.getConstraints().setMoveDirection(2);
			this.getConstraints().setMinHeight(Pool.MIN_HEIGHT);
			this.setEnabledHandles(320L);
		}
		this.setZIndex(1);
		setShape(getShape(getBoundsTemplate(), null));
	}

	@Override
	public void setPermanent() {
		super.setPermanent();
		// Re-applies the z-order after the base class makes the item permanent.
		this.setZIndex(1);
	}

	// methods related to pool name box
	@Override
	public void onItemModifying() {
		// Keeps the name box following the pool while it is dragged or resized, before the base
		// handling runs.
		updateNameBoxBounds();
		super.onItemModifying();
	}

	private void updateNameBoxBounds() {
		// The name box is anchored at the pool's top-left corner. In a horizontal pool it is a
		// strip 100 wide spanning the full height; in a vertical pool it is a strip 100 tall
		// spanning the full width.
		Rectangle2D.Float nameBoxBounds = this.poolNameBox.getBounds();
		nameBoxBounds.x = this.getBounds().x;
		nameBoxBounds.y = this.getBounds().y;
		if (isVertical()) {
			nameBoxBounds.width = this.getBounds().width;
			nameBoxBounds.height = Pool.NAME_BOX_WIDTH;
		} else {
			nameBoxBounds.height = this.getBounds().height;
			nameBoxBounds.width = Pool.NAME_BOX_WIDTH;
		}
		this.poolNameBox.setBounds(nameBoxBounds);
	}

	public int getLaneCount() {
		int count = 0;
		// Counts the lanes without sorting the list, unlike getLanes.
		for (Item i : this.getSubordinateGroup().getAttachedItems()) {
			if (i instanceof Lane) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Moves the pool's far edge to meet the far edge of the last lane in position order. Example:
	 * a horizontal pool at y 50 whose last lane sits at y 200 with height 150 gets height 350 - 50
	 * = 300. With no lanes nothing changes, and the result still passes through setBounds, so a
	 * size under the minimum is ignored.
	 */
	public void updateLaneContainment() {
		ArrayList<Lane> lanes = this.getLanes();
		float newSize = 0;
		if (lanes.size() > 0) {
			if (isVertical()) {
				newSize = ((lanes.get(lanes.size() - 1)).getBounds().x + (lanes
						.get(lanes.size() - 1)).getBounds().width);
			} else {
				newSize = ((lanes.get(lanes.size() - 1)).getBounds().y + (lanes
						.get(lanes.size() - 1)).getBounds().height);
			}
		}
		if (newSize > 0) {
			Rectangle2D.Float bounds = this.getBounds();
			if (isVertical()) {
				bounds.width = newSize - bounds.x;
			} else {
				bounds.height = newSize - bounds.y;
			}
			setBounds(bounds);
		}
	}

	@Override
	public int getMinHeight() {
		return Pool.MIN_HEIGHT;
	}

	public static float getCurrentWidth() {
		return currentWidth;
	}

	public static void setCurrentWidth(float currentWidth) {
		Pool.currentWidth = currentWidth;
	}

	@Override
	public void setText(String text) {
		// When the name is shown outside, the text goes to the base symbol; otherwise it lives in
		// the name box, which is then resized to fit.
		if (hasNameOnTheOutside()) {
			super.setText(text);
		} else {
			poolNameBox.setText(text);
			sizeUp(poolNameBox);
		}
	}

	@Override
	public String getText() {
		if (hasNameOnTheOutside()) {
			return super.getText();
		} else {
			return poolNameBox.getText();
		}
	}

	/**
	 * Checks only the symbol's leading coordinate on the stacking axis, inclusive at both ends;
	 * the symbol's size is ignored. A horizontal pool at y 100 with height 300 accepts a symbol at
	 * y 400 but not one at y 401.
	 */
	public boolean contains(Symbol symbol) {
		// bounds of symbols contained within of this pool
		if (isVertical()) {
			return this.getBounds().x <= symbol.getBounds().x
					&& this.getBounds().width + this.getBounds().x >= symbol
							.getBounds().x;
		} else {
			return this.getBounds().y <= symbol.getBounds().y
					&& this.getBounds().height + this.getBounds().y >= symbol
							.getBounds().y;
		}
	}

	public void updateAllLaneMinHeights() {
		ArrayList<Lane> lanes = getLanes();
		// This means more than one lane, since each lane adds 250: two lanes give 500 > 250. With
		// exactly one lane, its minimum is raised to at least 250 on the stacking axis; with none,
		// nothing happens.
		if (lanes.size() * Pool.MIN_HEIGHT > Pool.MIN_HEIGHT) {
			for (Lane subLane : lanes) {
				subLane.updateMinHeight();
			}
		} else if (lanes.size() == 1) {
			lanes.get(0).updateMinHeight();

			if (isVertical()) {
				if (lanes.get(0).getConstraints().getMinWidth() < Pool.MIN_HEIGHT) {
					lanes.get(0).getConstraints()
							.setMinWidth(Pool.MIN_HEIGHT);
				}
			} else {
				if (lanes.get(0).getConstraints().getMinHeight() < Pool.MIN_HEIGHT) {
					lanes.get(0).getConstraints()
							.setMinHeight(Pool.MIN_HEIGHT);
				}
			}
		}
	}

	/**
	 * Order matters. Later lanes are shifted by the removed lane's bounds before it is detached.
	 * The list was fetched before detaching, so a size above one means at least one lane remains.
	 * The later steps re-read the lanes.
	 */
	public void removeLane(Symbol lane) {
		ArrayList<Lane> lanes = getLanes();

		relocateLanesOnLaneRemoved(lane, lanes);
		// detach the removed lane
		lane.detach();
		if (lanes.size() > 1) {
			resizePoolOnRemovingLane(lane);
		}
		// One lane left
		updateHeightIfSingleLane();
		// if this is last lane in pool, then reallocate pool contents
		reallocateContentsIfLastLane(lane);
	}

	/**
	 * Lanes arrive in position order, so every lane after the removed one moves back by that
	 * lane's width (vertical) or height (horizontal), closing the gap. Earlier lanes stay put.
	 */
	private void relocateLanesOnLaneRemoved(Symbol lane, ArrayList<Lane> lanes) {
		boolean move = false;
		for (Lane subLane : lanes) {
			if (subLane.equals(lane)) {
				move = true;
				continue;
			}
			if (move) {
				// move subsequent lane up
				if (isVertical()) {
					subLane.setBounds(subLane.getBounds().x
							- lane.getBounds().width,
							subLane.getBounds().y,
							subLane.getBounds().width,
							subLane.getBounds().height);
				} else {
					subLane.setBounds(subLane.getBounds().x,
							subLane.getBounds().y
									- lane.getBounds().height,
							subLane.getBounds().width,
							subLane.getBounds().height);
				}
			}
		}
	}

	/**
	 * Shrinks by the removed lane's extent but never below 250. Example: height 500 minus a 200
	 * lane gives 300; minus a 300 lane gives 200, which is raised to 250.
	 */
	private void resizePoolOnRemovingLane(Symbol lane) {
		if (isVertical()) {
			float newWidth = getBounds().width - lane.getBounds().width > Pool.MIN_HEIGHT ? getBounds().width
					- lane.getBounds().width
					: Pool.MIN_HEIGHT;
			setBounds(getBounds().x, getBounds().y, newWidth,
					getBounds().height);
		} else {
			float newHeight = getBounds().height - lane.getBounds().height > Pool.MIN_HEIGHT ? getBounds().height
					- lane.getBounds().height
					: Pool.MIN_HEIGHT;
			setBounds(getBounds().x, getBounds().y, getBounds().width,
					newHeight);
		}
	}

	/**
	 * A single remaining lane is stretched to the pool's full extent and position on the stacking
	 * axis, then its minimum size is refreshed.
	 */
	private void updateHeightIfSingleLane() {
		ArrayList<Lane> lanes = getLanes();
		if (lanes.size() != 1) {
			return;
		}
		Symbol lane = lanes.get(0);
		if (isVertical()) {
			lane.setBounds(getBounds().x, lane.getBounds().y,
					getBounds().width, lane.getBounds().height);
		} else {
			lane.setBounds(lane.getBounds().x, getBounds().y,
					lane.getBounds().width, getBounds().height);
		}

		updateAllLaneMinHeights();
	}

	private void reallocateContentsIfLastLane(Symbol lane) {

		// Only after the last lane goes: that lane's symbols are attached to the pool directly,
		// and the pool gets back its initial handle set.
		if (getLanes().size() != 0) {
			return;
		}

		// reattach all symbols in the pool to it
		for (Item symbolObj : lane.getAttachedSymbols()) {
			if (symbolObj instanceof Symbol) {

				((Symbol) symbolObj).attachTo(this, 0);
			}

		}

		if (isVertical()) {
			this.setEnabledHandles(288L);
		} else {
			this.setEnabledHandles(320L);
		}
	}

	public ArrayList<Lane> getLanes() {
		// lanes always sorted ..
		LaneSort laneSort = new LaneSort();
		// Sorts the group's attached-item list in place, so calling this reorders that list as a
		// side effect.
		Collections.sort(this.getSubordinateGroup().getAttachedItems(),
				laneSort);

		ArrayList<Lane> lanes = new ArrayList<Lane>();

		for (Item laneItem : this.getSubordinateGroup().getAttachedItems()) {

			if (laneItem instanceof Lane) {
				lanes.add((Lane) laneItem);
			}
		}
		return lanes;
	}

	private class LaneSort implements Comparator<Item> {

		/**
		 * Compares x for vertical pools and y for horizontal ones; equal coordinates compare as
		 * equal.
		 */
		public int compare(Item lane1, Item lane2) {
			if (isVertical()) {
				return lane1.getBounds().x < lane2.getBounds().x ? -1
						: lane1.getBounds().x == lane2.getBounds().x ? 0 : 1;
			}
			return lane1.getBounds().y < lane2.getBounds().y ? -1
					: lane1.getBounds().y == lane2.getBounds().y ? 0 : 1;

		}

	}

	@Override
	public void onItemSelected() {
		setCustomDraw(1);
		this.poolNameBox.setCustomDraw(1);
		super.onItemSelected();
	}

	@Override
	public void drawItem(Graphics2D g) {
		// Selection marks are painted before the base drawing.
		drawBorderStyle(this, g);
		super.drawItem(g);
	}

	@Override
	public void OnMouseMoved(MouseEvent e) {
		super.showToolTip(e, poolNameBox);
	}

	@Override
	public void renderChildDiagramImage(Graphics2D g, Box child) {
		if (child.equals(this)) {
			return;
		} else {
			super.renderChildDiagramImage(g, child);
		}
	}

	/**
	 * Draws only while selected: filled marks 5 thick and 20 long, every 50 units along both long
	 * edges. A horizontal pool 300 wide gets marks at offsets 0, 50, ..., 250, six per edge.
	 */
	public void drawBorderStyle(Box box, Graphics2D graphics) {
		if (!this.getSelected()) {
			return;
		}
		int markLength = 20;
		int markSpace = 50;
		int markWidth = 5;
		graphics.setPaint(Color.BLACK);
		graphics.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_MITER, 1f));
		if (isVertical()) {
			for (float index = box.getBounds().y; index < box.getBounds().y
					+ box.getBounds().height; index = index + markSpace) {
				graphics.fillRect((int) box.getBounds().x, (int) index, markWidth,
						markLength);
				graphics.fillRect(
						(int) (box.getBounds().x + box.getBounds().width - markWidth),
						(int) index, markWidth, markLength);
			}
		} else {
			for (float index = box.getBounds().x; index < box.getBounds().x
					+ box.getBounds().width; index = index + markSpace) {
				graphics.fillRect((int) index, (int) box.getBounds().y, markLength,
						markWidth);
				graphics.fillRect((int) index, (int) (box.getBounds().y
						+ box.getBounds().height - markWidth), markLength, markWidth);
			}
		}
	}

	private boolean isVertical() {
		// Read on every call, so all orientation branches follow the canvas's current setting.
		return ((SACanvas) flowChart).getCanvasBehavior().isVerticalPools();
	}

	@Override
	public ElementTemplate[] getBoundsTemplate() {
		return Utility.getRectangleBoundsTemplate();
	}

	@Override
	protected void sizeUp() {
		sizeUp(poolNameBox);
	}

	@Override
	public void setZIndex(int z_index) {
		// The argument is ignored: the pool always sits at z-order 1 and its name box at 2, just
		// above it.
		super.setZIndex(1);
		poolNameBox.setZIndex(2);
	}

	/**
	 * Symbols inside lanes are detached first, then the pool's own non-lane symbols; the lanes
	 * themselves stay attached.
	 */
	public void detachSymbolsFromMeAndMyLanes() {
		for (Lane lane : getLanes()) {
			detachSymbols(lane);
		}

		detachPoolSymbols();
	}

	protected void detachSymbols(Symbol symbol) {
		// Iterates over a copy, so the loop is unaffected if detaching changes the attached-item
		// list. A symbol with no subordinate group yields no work.
		ItemList tmpList = new ItemList();
		if (symbol.getSubordinateGroup() != null) {
			tmpList.addAll(symbol.getSubordinateGroup().getAttachedItems());
		}

		for (Iterator i = tmpList.iterator(); i.hasNext();) {
			Item nextItem = (Item) i.next();

			if (nextItem instanceof Symbol) {
				((Symbol) nextItem).detach();
			}
		}
	}

	protected void detachPoolSymbols() {
		ItemList tmpList = new ItemList();
		if (getSubordinateGroup() != null) {
			tmpList.addAll(getSubordinateGroup().getAttachedItems());
		}

		for (Iterator i = tmpList.iterator(); i.hasNext();) {
			Item nextItem = (Item) i.next();

			// Lanes are skipped, so only free-standing symbols leave the pool.
			if (nextItem instanceof Symbol && !(nextItem instanceof Lane)) {
				((Symbol) nextItem).detach();
			}
		}
	}

	@Override
	public boolean isAlignable() {
		return false;
	}

	@Override
	public void setFont(Font font) {
		// Also set on the name box so the pool name uses the same font.
		poolNameBox.setFont(font);
		super.setFont(font);
	}
}
