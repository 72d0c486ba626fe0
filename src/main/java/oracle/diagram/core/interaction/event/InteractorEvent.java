package oracle.diagram.core.interaction.event;

import java.util.EventObject;

import oracle.diagram.core.context.DiagramContext;

/**
 * InteractorEvent abstract class. Holds the source DiagramContext,
 * and all interactor events must be source from a diagram.
 *
 */
public abstract class InteractorEvent extends EventObject 
{
    /**
     * EventObject throws IllegalArgumentException for a null source.
     */
    public InteractorEvent(DiagramContext  source)
    {
        super(source);
    }
    
    /**
     * The cast always succeeds because the only constructor takes a DiagramContext.
     */
    public final DiagramContext  getDiagramContext()
    {
        return (DiagramContext)getSource();
    }
}
