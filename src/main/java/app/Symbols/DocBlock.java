/*
 * Defines a rectangular annotation block that shows the owning diagram's name, its behavior's
 * minor type name, a localized caption and the diagram's last update date and time. drawItem
 * paints a horizontal rule across the middle with a localized "Comment" label in a gap at its
 * center, then lets the base class draw. updated rebuilds the text so it follows changes to the
 * canvas.
 */
package app.Symbols;

import app.Interfaces.SACommon;
import app.Objects.MetaImage;
import app.Objects.SACanvas;
import app.Util.SAConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.Box;
import com.mindfusion.jdiagram.ElementTemplate;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.print.attribute.standard.Severity;

public class DocBlock extends Symbol 
{
	private static final long serialVersionUID = 1L;

	public DocBlock(SACanvas canvas, MetaImage metaImage)
	{
		super(canvas, SAConstants.MINOR_TYPE_NUM_DOC_BLOCK, metaImage);
		setShape (getShape(Utility.getRectangleBoundsTemplate(), null));
		// Text is set once from the canvas at construction and rebuilt later only through updated.
		initialize();
	}

	private void initialize()
	{
		setText(getDisplayableText());
		textFlags = 2;
		// The block's own SA text is cleared; its visible text comes from the canvas instead.
		setSAText("");
	}

	public Symbol getNewInstance() 
	{
		// Supplies no new instance.
		return null;
	}

	public boolean needsExplicitNaming()
	{
		return false;
	}
	
	public ElementTemplate[] getBoundsTemplate() 
	{
		return Utility.getRectangleBoundsTemplate();
	}

	public boolean textJustSAObjName()
	{
		return false;
	}

	public String getDisplayableText()
	{
        // Name and type come from the owning canvas, e.g. a canvas named "Orders" with type "BPMN"
        // gives "Orders (BPMN)" followed by the localized caption on its own line.
        String retVal = ((SACommon)flowChart).getSAText() + " (" + ((SACanvas)flowChart).getCanvasBehavior().getMinorTypeName() + ")"+ "\n" + Utility.getLocalizedString("SystemArchitectXT")+"\n";	
		try 
		{
 			DateFormat formatter = new SimpleDateFormat ("EEE, dd MMM yyyy HH:mm:ss z");
			// The date and time strings are joined and handed to the Date string constructor; if
			// they cannot be parsed, the error is reported at REPORT severity and the text ends
			// after the caption.
			retVal += formatter.format(new Date(((SACanvas)flowChart).getCommonInfo().getUpdateDate() + " " + ((SACanvas)flowChart).getCommonInfo().getUpdateTime()));
		} 
		catch (Exception e) 
		{
			Utility.handleException(e, Severity.REPORT);
		}
        
        return retVal;
	}
	
	@Override
	public void updated() {
		// The text is refreshed before the base update runs.
		setText(getDisplayableText());
		super.updated();
	}
	
	@Override
	public void drawItem(Graphics2D g) {
		try {
			
			// The rule sits at mid-height and stops 25 units either side of the center; with x=0
			// and width=200 it runs from 0 to 75 and from 125 to 200.
			int y = (int)(getBounds().y + getBounds().height / 2);
			g.setPaint(Color.BLACK);
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1));
			g.setFont(new Font("Arial", 20, 10));
			g.drawLine((int)getBounds().x, y, (int)(getBounds().x + getBounds().width / 2 - 25f), y);
			
		    // The label starts at the left edge of the gap and 5 units below the rule.
		    g.drawString(Utility.getLocalizedString("Comment"), getBounds().x + getBounds().width / 2 - 25f, getBounds().y + getBounds().height / 2 + 5.f);
			g.drawLine((int)(getBounds().x + getBounds().width / 2 + 25f), y, (int)(getBounds().x + getBounds().width), y);
		}
		catch(Exception e)
		{
			Utility.handleException(e);
		}

		// The base drawing runs even if the rule or label failed.
		super.drawItem(g);
	}	

	@Override
	public boolean isAnnotation() {
		return true;
	}
	
	@Override
	protected void renderChildDiagramImage(Graphics2D g, Box renderType)
	{
	}
}
