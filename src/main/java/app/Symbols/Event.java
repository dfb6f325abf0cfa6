/*
 * Defines the BPMN event symbol, a circle whose look follows from its sequence flows.
 * getEventCategory counts only SequenceFlow arrows, incoming and outgoing, and onConnectorUpdated
 * feeds the result to updateEventCategory, which swaps the shape and pen. Start and end events
 * lose the inner ring, and an end event gets the thick pen. The stereotype is copied between
 * instances and reported from the meta image name.
 */
package app.Symbols;

import app.Connectors.SequenceFlow;
import app.Objects.MetaImage;
import app.Objects.PropertyClass;
import app.Objects.SACanvas;
import app.Util.SAConstants;

import com.mindfusion.jdiagram.ArcTemplate;
import com.mindfusion.jdiagram.Arrow;
import com.mindfusion.jdiagram.ElementTemplate;
import com.mindfusion.jdiagram.Pen;

import java.util.Iterator;

public class Event extends Symbol
{
	private static final long serialVersionUID = 1L;
	/**
	 * Pen width for end events; start and intermediate events use the normal width.
	 */
	private static final int END_EVENT_PEN_WIDTH = 5;
	private static final int NORMAL_PEN_WIDTH = 1;
	
	/**
	 * Full circle on the 0 to 100 grid.
	 */
	private static final ElementTemplate eventBoundsTemplate[] = 
		{
			new ArcTemplate(0, 0, 100, 100, 0, 360)
		};
	
	/**
	 * Inner circle inset 10 units on each side, drawn only for intermediate events.
	 */
	private static final ElementTemplate intermediateDecorationTemplate[] = 
		{
			new ArcTemplate(10, 10, 80, 80, 0, 360)
		};

	public enum EventState
	{
		Start, Intermediate, End
	}
	
	public Event(SACanvas canvas, MetaImage metaImage)
	{
		super(canvas, SAConstants.MINOR_TYPE_NUM_EVENT, metaImage);
		setShape(getShape(eventBoundsTemplate, intermediateDecorationTemplate));
		// The name is drawn outside the circle.
		textFlags |= SAConstants.FlagConstants.TEXT_NAME_OUTSIDE;
	}
	
	public Symbol getNewInstance() 
	{
		return new Event((SACanvas)getFlowChart(), metaImage);
	}
	
	public EventState getEventCategory()
	{
		boolean hasOutgoingSequenceFlow, hasIncomingSequenceFlow;
		hasOutgoingSequenceFlow = hasIncomingSequenceFlow = false;
		
		for(Iterator iterator = getIncomingArrows().iterator(); iterator.hasNext();)
		{
			Arrow arrow = (Arrow)iterator.next();
			if(arrow instanceof SequenceFlow)
			{
				hasIncomingSequenceFlow = true;
				break;
			}
		}
		
		for(Iterator iterator = getOutgoingArrows().iterator(); iterator.hasNext();)
		{
			Arrow arrow = (Arrow)iterator.next();
			if(arrow instanceof SequenceFlow)
			{
				hasOutgoingSequenceFlow = true;
				break;
			}
		}

		// Incoming only gives End, outgoing only gives Start, and both or neither gives
		// Intermediate, so an unconnected event counts as intermediate.
		if(hasIncomingSequenceFlow && ! hasOutgoingSequenceFlow)
			return EventState.End;
		else if (!hasIncomingSequenceFlow && hasOutgoingSequenceFlow)
			return EventState.Start;
		else 
			return EventState.Intermediate;
	}

	private void updateEventCategory(EventState state)
	{
		if(state == EventState.Intermediate)
		{
			setShape(getShape(eventBoundsTemplate, intermediateDecorationTemplate));
			// Each pen is rebuilt with only a new width, keeping the current color and dash style.
			setPen(new Pen(NORMAL_PEN_WIDTH, getPen().getColor(), getPen().getDashStyle()));
		}
		if(state == EventState.End)
		{
			setShape(getShape(eventBoundsTemplate, null));
			setPen(new Pen(END_EVENT_PEN_WIDTH, getPen().getColor(), getPen().getDashStyle()));
		}
		if(state == EventState.Start)
		{
			setShape(getShape(eventBoundsTemplate, null));
			setPen(new Pen(NORMAL_PEN_WIDTH, getPen().getColor(), getPen().getDashStyle()));
		}
	}

	public void onConnectorUpdated()
	{
		// Recomputes from the current arrows each time a connector changes.
		updateEventCategory(getEventCategory());
	}
	
	@Override
	protected void copySpecificProperties(Symbol symbol) 
	{
		// Only the Stereotype property is copied; nothing is added when the source has none.
		PropertyClass pc = symbol.getCommonInfo().getPropertyCollection().get("Stereotype");
		if(pc != null)
		{
			getCommonInfo().addProperty("Stereotype", pc.getValue());
		}
	}	
	
	public ElementTemplate[] getBoundsTemplate() 
	{
		return eventBoundsTemplate;
	}

	public ElementTemplate[] getDecorationTemplate() 
	{
		// Returns the inner ring only for intermediate events, matching updateEventCategory.
		return (getEventCategory() == EventState.Intermediate) ? intermediateDecorationTemplate : null;
	}

	public String getDefinitionEditPropertyUpdateString()
	{
		// An image named "Timer" gives "propName=Stereotype&propVal=Timer".
		return "propName=Stereotype" + 
				"&propVal=" + metaImage.getImageName();
	}

	public boolean canChangePenStyle()
	{
		// Pen widths are assigned by updateEventCategory.
		return false;
	}
	
	public String getDisplayPropertyValue() 
	{
		return metaImage.getImageName();
	}
	
	@Override
	protected int getCustomDrawMode() {
		return 1;
	}
}
