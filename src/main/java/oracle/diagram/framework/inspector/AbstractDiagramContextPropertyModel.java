package oracle.diagram.framework.inspector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Timer;

import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.inspector.IdeMultiObjectModel;
import oracle.ide.inspector.InspectorContext;
import oracle.ide.inspector.PropertySetCommand;
import oracle.ide.model.Element;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

/**
 * Property model that merges the IDE view selection with the diagram's inspector selection into
 * one context, and publishes a single coalescing subject in place of the per-element subjects.
 */
public abstract class AbstractDiagramContextPropertyModel
  extends IdeMultiObjectModel
{
  /**
   * Convenience flag that allows a subclass of this class to determine whether
   * property models should be generated for both the inspected selection and
   * the selection from the IDE scope (namely, the selection in the current view),
   * or the inspected selection only.
   */
  protected final boolean _observeIdeSelection;

  /**
   * Creates a property model that only inspects the diagram selection. This
   * is the same as calling the {@code AbstractDiagramContextPropertyModel(false)}.
   */
  protected AbstractDiagramContextPropertyModel()
  {
    this(false);
  }

  /**
   * Creates a property model. Use this contstructor when the {@code observeIdeSelection} parameter
   * is {@code true} to also inspect the selection from the IDE scope.
   */
  protected AbstractDiagramContextPropertyModel(boolean observeIdeSelection)
  {
    _observeIdeSelection = observeIdeSelection;
  }

  /**
   * Coalesces the selection from the IDE scope with the node selection inspected
   * by the enclosing {@link oracle.bali.inspector.PropertySheet PropertySheet}
   * and described in the Context.
   */
  @Override
  public void setContext(Context context)
  {
    Element[] otherSelection = (Element[]) context.getProperty("oracle.diagram.inspector.InspectorSelectionProperty");
    Element[] ideSelection = context.getSelection();
    Integer[] offsets = InspectorContext.getInspectableOffsets(context);

    // Sizes
    int otherSelSize = (otherSelection != null) ? otherSelection.length : 0;
    // This is an upper bound used only for sizing, because duplicates are removed below. When the
    // IDE selection is observed, context.getSelection() must be non-null.
    int selectionSize = (_observeIdeSelection) ? (ideSelection.length + otherSelSize) : otherSelSize;

    // Local data
    // +-------------------------+--------------------+--------------+
    // |    data structure       |      variable      | loaded from  |
    // +-------------------------+--------------------+--------------+
    // | Coalesced selection     |     selection      |     -->      |
    // | Coalesced inspectables  |     inspectable    |     E        |
    // +-------------------------+--------------------+--------------+
    // Note: we ensure uniqueness
    // Note: load in this order, it insures the correct ordering of Elements
    Set<Element> selection = new LinkedHashSet<Element>((int) (selectionSize / 0.75F));
    // Capacities are divided by the default 0.75 load factor so the sets never rehash; for
    // example, 6 elements give a capacity of 8. Only membership is tested on this set, so its
    // order does not matter.
    Set<Element> inspectable = new HashSet<Element>((int) (selectionSize / 0.75F));

    // Load the IDE scope
    if (_observeIdeSelection)
    {
      for (Element el : ideSelection)
        selection.add(el);
      // Every IDE element joins the selection, but only those at the inspectable offsets join the
      // inspectable set. Each offset must be a valid index into ideSelection.
      for (Integer offset : offsets)
        inspectable.add(ideSelection[offset]);
    }

    // Load the inspector selection atop the IDE selection
    if (otherSelection != null)
    {
      // Every inspector element is inspectable. An element already added from the IDE keeps its
      // earlier position, because LinkedHashSet keeps first-insertion order.
      for (Element el : otherSelection)
      {
        selection.add(el);
        inspectable.add(el);
      }
    }

    // Finish up
    Element[] sel = selection.toArray(new Element[selection.size()]);
    List<Integer> insp = new ArrayList<Integer>(selectionSize);
    // Offsets are rebuilt against the de-duplicated array, so they ascend and index sel, not
    // ideSelection. For example, IDE [A,B] with offset 0 and inspector [C] give sel [A,B,C] and
    // offsets [0,2].
    for (int i = 0; i<sel.length; ++i)
    {
      if (inspectable.contains(sel[i]))
        insp.add(i);
    }

    // Modify context and put on property model
    Context tmpContext = new Context(context);
    tmpContext.setSelection(sel);
    InspectorContext.setInspectableOffsets(tmpContext, insp.toArray(new Integer[insp.size()]));

    super.setContext(tmpContext);
    // This must follow super.setContext, which produces the subjects wrapped here. Observers then
    // attach to one EventCoalesce instead of each element.
    m_subjects = new Subject[] {createEventCoalesce(Arrays.asList(super.getSubjects()))};
  }

  @Override
  public Subject[] getSubjects()
  {
    // This is null until setContext has run.
    return m_subjects;
  }

  /**
   * Override to provide your own {@link EventCoalesce} implementation.
   * @see EventCoalesce
   */
  protected EventCoalesce createEventCoalesce(List subjects)
  {
    return new EventCoalesce(subjects);
  }

  /**
   * Constructs the command to apply a new value to the property model at the given {@code row}
   * and {@code col}umn. The returned command takes responsibility for restoring the previous value.
   * @param data the new value
   * @param row the row to update
   * @param col the column to update
   * @return the {@link Command}, or null if there is no target object to apply the value to.
   * @see PropertySetCommand
   */
  protected final Command createCommand(Object data, int row, int col)
  {
    Object id = getValueAt(row, getColumnIndex(COLUMN_ID));
    SelectionModel model = getSelectionModel();
      // if there's only one tabular item, delegate the setValueAt
      // all the way down to the bottom model
      if (model.getSelectedItemCount() == 1)
      {
        Object item = model.getSelectedItem(0);
        if (item instanceof MultiObjectModel)
          model = ((MultiObjectModel) item).getSelectionModel();
      }
      return createCommandImpl(model, id, data, row, col);
  }

  /**
   * Constructs the command to apply a new value to the property model at the given {@code row}
   * and {@code col}umn. The returned command takes responsibility for restoring the previous value.
   * <p> This method is invoked by {@code createCommand()}; the {@code id} value may be null.
   * @param model the selection model
   * @param id the property id value at the row/col
   * @param data the new value
   * @param row the row to update
   * @param col the column to update
   * @return the {@link Command}, or null if there is no target object to apply the value to.
   * @see PropertySetCommand
   */
  protected Command createCommandImpl(SelectionModel model, Object id, Object data, int row, int col)
  {
    return (id != null) ?
                new PropertySetCommand(model, id, col, data) :
                null;
  }


  /**
   * Observes the underlying subjects only while it has observers of its own. It turns a burst of
   * updates into one properties-changed notification, sent 250 ms after the last update.
   */
  protected static class EventCoalesce
    implements ActionListener, Subject, Observer
  {
    private final Timer m_timer;
    private final List m_observers;
    private final List m_observed;

    public EventCoalesce(List selection)
    {
      m_observers = new ArrayList();
      m_timer = new Timer(250, this);
      m_timer.setRepeats(false);
      m_timer.setCoalesce(true);

      m_observed = new ArrayList(selection.size());
      Iterator i = selection.iterator();
      while (i.hasNext())
      {
        Element el = (Element) i.next();
        // Elements that are not Subjects are dropped. Every entry must be an Element, or the cast
        // fails.
        if (el instanceof Subject)
          m_observed.add(el);
      }
    }

    @Override
    public void attach(Observer observer)
    {
      if (!m_observers.contains(observer))
      {
        // The underlying subjects are attached only for the first observer, and duplicate
        // observers are ignored.
        if (m_observers.isEmpty())
          for (int i = 0; i < m_observed.size(); i++)
            ((Subject) m_observed.get(i)).attach(this);

        m_observers.add(observer);
      }
    }

    @Override
    public void detach(Observer observer)
    {
      m_observers.remove(observer);

      // Removing the last observer cancels any pending notification and detaches from every
      // underlying subject.
      if (m_observers.isEmpty())
      {
        m_timer.stop();
        for (int i = 0; i < m_observed.size(); i++)
          ((Subject) m_observed.get(i)).detach(this);
      }
    }

    public void notifyObservers(Object subject, UpdateMessage change)
    {
      if (m_observers.isEmpty())
        return;

      // A snapshot allows observers to attach or detach during update. An exception from one
      // observer is printed and the rest are still notified.
      Observer[] obs = (Observer[]) m_observers.toArray(new Observer[m_observers.size()]);
      for (int i = 0; i < obs.length; i++)
      {
        try
        {
          obs[i].update(subject, change);
        }
        catch ( Exception ex )
        {
          ex.printStackTrace();
        }
      }
    }

    @Override
    public void update(Object observed, UpdateMessage change)
    {
      // Each update pushes the timer back 250 ms, so continuous updates delay the notification.
      restartTimer();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // The empty event array tells observers that something changed, but not which properties.
      UpdateMessage.firePropertiesChanged(this, new PropertyChangeEvent[0], this);
    }

    protected void restartTimer()
    {
      m_timer.restart();
    }

    protected List getObservers()
    {
      return m_observers;
    }

    protected List getObserved()
    {
      return m_observed;
    }
  }


  protected Subject[] m_subjects;
}
