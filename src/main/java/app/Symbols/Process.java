/*
 * Draws a process as a rounded rectangle and paints small markers near its lower center, driven by
 * the "Ad Hoc" and "Process Character" properties. On each update, custom drawing is switched on
 * if any marker is needed. Copying a symbol carries both properties over.
 */
package app.Symbols;

import app.Objects.MetaImage;
import app.Objects.PropertyClass;
import app.Objects.SACanvas;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.ArcTemplate;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.LineTemplate;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class Process extends Symbol {

	private enum ProcessCharacter {
		Iterative, Parallel, Neither
	}
	private static final long serialVersionUID = 1L;
	
	/**
	 * Outline in 0–100 template units: four straight edges joined by quarter arcs drawn in 20-unit
	 * boxes, giving a 10-unit corner radius.
	 */
	private static final ElementTemplate[] processBoundsTemplate = { new LineTemplate(
			10, 0, 90, 0), new ArcTemplate(80, 0, 20, 20, -90, 90),
			new LineTemplate(100, 10, 100, 90),
			new ArcTemplate(80, 80, 20, 20, 0, 90), new LineTemplate(90, 100,
					10, 100), new ArcTemplate(0, 80, 20, 20, 90, 90),
			new LineTemplate(0, 90, 0, 10),
			new ArcTemplate(0, 0, 20, 20, 180, 90)

	};

	public Process(SACanvas canvas, MetaImage metaImage) {
		super(canvas, SAConstants.MINOR_TYPE_NUM_PROCESS, metaImage);

		setShape(getShape(getBoundsTemplate(), null));
	}

	@Override
	public Symbol getNewInstance() {
		return new Process((SACanvas) this.getFlowChart(), this.metaImage);
	}

	@Override
	protected void copySpecificProperties(Symbol source) {
		// Only properties present on the source are copied; a missing one stays unset here.
		PropertyClass pc = source.getCommonInfo().getPropertyCollection().get(
				"Ad Hoc");
		PropertyClass processPC = source.getCommonInfo().getPropertyCollection()
				.get("Process Character");
		if (pc != null)
			this.getCommonInfo().addProperty("Ad Hoc", pc.getValue());
		if (processPC != null)
			this.getCommonInfo()
					.addProperty("Process Character", processPC.getValue());
	}
	
	@Override
	public void drawItem(Graphics2D g) {
		g.setPaint(Color.BLACK);
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_MITER, 1f));
		Font font = new Font("Arial", 20, 20);
		g.setFont(font);
		
		// Markers are centered horizontally and placed 7/8 of the way down. For bounds at 0,0
		// sized 100 by 80, that is x 50, y 70.
		int x = (int) (this.getBounds().x + this.getBounds().width / 2); 
		int y = (int) (this.getBounds().y + this.getBounds().height * 7 / 8);
		if (isAdHoc()) {
			// The tilde goes left of center; the parallel bars or the iteration loop go right of
			// it.
			g.drawString("~", x-25, y);		
		} 
		if(getCharacter() == ProcessCharacter.Parallel){
			g.drawString("||", x+5, y);
		}
		else if(getCharacter() == ProcessCharacter.Iterative){
			// A 290-degree arc plus a two-line arrowhead ending at (x+16, y) forms the loop
			// marker.
			g.drawArc(x+10, y-10, 10, 10, 0, 290);
			g.drawLine(x+13, y-4, x+16, y);
			g.drawLine(x+12, y+2, x+16, y);
		}
		super.drawItem(g);
	}

	private boolean isAdHoc() {
		PropertyClass symbolPC = this.getCommonInfo().getPropertyCollection()
				.get("Ad Hoc");
		// Only the exact value "T" counts as ad hoc.
		return symbolPC != null && symbolPC.getValue() != null
				&& symbolPC.getValue().equals("T");
	}

	private void updateCustomDraw() {
		if (isAdHoc() || getCharacter() != ProcessCharacter.Neither) {
			setCustomDraw(1);
			flowChart.repaint();
		} else {
			// Custom drawing stays on while the symbol has a navigate diagram, even when no marker
			// is needed.
			if (!hasNavigateDiagram())
				setCustomDraw(0);	
		}
	}

	private ProcessCharacter getCharacter() {
		PropertyClass symbolPC = this.getCommonInfo().getPropertyCollection()
				.get("Process Character");
		if(symbolPC != null){
			// Matching is exact and case-sensitive; any other value, or a missing property, gives
			// Neither.
			if((symbolPC.getValue() != null && symbolPC.getValue().equals("iterative"))){
				return ProcessCharacter.Iterative;
			}else if (symbolPC.getValue() != null && symbolPC.getValue().equals("parallel")) {
				return ProcessCharacter.Parallel;
			}else{
				return ProcessCharacter.Neither;
			}
		}else{
			return ProcessCharacter.Neither;
		}
	}

	@Override
	public ElementTemplate[] getBoundsTemplate() {
		return processBoundsTemplate;
	}

	@Override
	public void updated() {
		super.updated();
		updateCustomDraw();
	}

	@Override
	protected int getCustomDrawMode() {
		return 1;
	}
}
