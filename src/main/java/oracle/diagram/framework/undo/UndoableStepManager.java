package oracle.diagram.framework.undo;

import oracle.bm.util.LoggerUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.feedback.FeedbackManager;

/**
 * Abstraction which is used and interacted with by swing or resource
 * bundle actions which need to support undo or redo when those actions
 * perform non-trivial work as part of their actionPerformed() implementation.
 * <p>
 * Usage is actually fairly simple.  When UndoableStep's are available,
 * each one is given to this object (via either the addUndoableStep
 * or addUndoableSteps method).  If only onesie's are required, 
 * singular invocation of addUndoableStep() is the way to go.
 * <p>
 * If multiple UndoableStep objects and/or some other logic is required,
 * then begin/end transaction calls are required to be invoked so as
 * to pre-warn the UndoableStepManager that a Command/UndoableStep/etc.
 * is required.
 * <p>
 * Also, if the action which the Command/UndoableStep cannot be undone
 * or redone at all (prime example being a Node being moved to another
 * Document), this should be pre-warned via a call to the 
 * nonUndoableStepPerformed() method.  This makes sure that the undo/redo
 * stack doesn't get jacked, as well as allowing this interface to
 * persist any "stack reset" semantics which must be performed.
 * <p>
 */
public abstract class UndoableStepManager {
    
    
    protected UndoableStepManager() {
        super();
    }
    
    
    /**
     * Convenience method to create a Context for this
     * UndoableStepManager object.  The intention is that
     * the <b>current</b> document fetched at the time
     * of the concrete subclass be fetched and used to
     * create the Context.  It is not a requirement to
     * create a new Context each time, but that's probably
     * the way to go.
     */
    public abstract Context getIdeContext();

    
    
    /**
     * Create and return a Command which will be used to handle
     * the CommandProcessor do/undo/redo operations.
     */
    protected UndoableStepCommand createCommand(int cmdxID, String name, boolean dirtyingCommand) {
        // All commands from this manager share one command ID. The extended ID separates them: 0
        // for transactions and 2 for non-undoable steps.
        UndoableStepCommand cmd = new UndoableStepCommand(Ide.findOrCreateCmdID("UndoableStepManager.UndoableStepCommand"),
                                                          cmdxID, name);
        cmd.setDirtyingCommand(dirtyingCommand);
        return cmd;
    }
    
    
    /**
     * This method is invoked whenever addUndoableStep/addUndoableSteps
     * is invoked.  The signature is set here in order to give the
     * convenience of allowing the implementation to happen somewhere
     * else.
     * @see UndoableStepCommand#addUndoableStep
     */
    protected void addUndoableStepImpl(UndoableStep step) {
        // Only valid inside a transaction. Outside one, _cmd is null.
        _cmd.addUndoableStep(step);
    }
    
    
    
    /**
     * Invoked by subclasses when it has been detected that the currently
     * performed action cannot be undone or redone, and the implementation
     * seems to be to "forget" about previous undo/redo.
     * <p>
     * A convenience wrapper which invokes nonUndoableStepPerformed(true),
     * making this invocation dirtying.
     */
    public void nonUndoableStepPerformed() {
        nonUndoableStepPerformed(true);
    }
    
    
    /**
     * Invoked by subclasses when it has been detected that the currently
     * performed action cannot be undone or redone, and the implementation
     * seems to be to "forget" about previous undo/redo.
     * <p>
     * <tt>causesDirtyness</tt> tells whether or not this step causes the
     * Document to be in a dirty state.
     * @param causesDirtyness
     */
    public void nonUndoableStepPerformed(boolean causesDirtyness) {
        // A non-undoable command may not be interleaved with the open transaction's command, which
        // has not been submitted yet.
        if (_transactionCount != 0) {
            // non-undo during transaction
            throw new IllegalStateException("UndoableStepManager: non-undoable step occurred during a transaction");
        }
        
        // This command holds no steps, so invoking it only records and sets the dirty state
        // through the first doit().
        Command cmd = createCommand(2, "", causesDirtyness);
        cmd.setContext(getIdeContext());
        
        try {
            // Have the CommandProcessor invoke the Command; this will
            // inform other CommandListeners and take care of all the
            // bookkeeping!
            CommandProcessor.getInstance().invoke(cmd);
        }
        catch (Exception ex) {
            // The Command failed
            FeedbackManager.getFeedbackManager();
            // Failures are reported here and not rethrown, so callers never see the exception.
            FeedbackManager.reportException("UndoableStepManager.nonUndoableStepOccurred()", ex);
        }
    }
    
    
    /**
     * Utility method which takes in an array of UndoableStep objects
     * and implements the necessary steps to make it a Command.
     * <p>
     * Delegates to addUndoableSteps(steps, null).
     *
     * @param steps
     * @see #addUndoableSteps(UndoableStep[], String)
     */
    public synchronized void addUndoableSteps(UndoableStep [] steps) {
        addUndoableSteps(steps, null);
    }
    
    
    /**
     * Utility method which takes in an array of UndoableStep objects
     * with an (optional) user-friendly Command name to associate with
     * the new Command and implements the necessary steps to make it a 
     * Command.
     * <p>
     * This method leverages beginTransaction() and endTransaction().
     *
     * @param steps
     * @param name  <b>optional</b> name for the Command which will be 
     *              created to wrap the actions.
     * @see #addUndoableStep(UndoableStep, String)
     */
    public synchronized void addUndoableSteps(UndoableStep [] steps, String name) {
        boolean needToEndTransaction = false;
        
        // Only the outermost call opens and closes a transaction. Inside an existing one, the
        // steps join the caller's command and are submitted at the caller's endTransaction().
        if (_transactionCount == 0) {
            beginTransaction(name);
            needToEndTransaction = true;
        }
        
        // A null array throws NullPointerException. Null elements are dropped by the command's
        // composite.
        for (UndoableStep step : steps) {
            addUndoableStepImpl(step);
        }
        
        if (needToEndTransaction) {
            endTransaction();
        }
    }
    
    
    /**
     * Utility method which takes your UndoableStep instance
     * and implements the necessary steps to make it a Command.
     * <p>
     * Delegates to addUndoableStep(step, null).
     *
     * @param step
     * @see #addUndoableStep(UndoableStep, String)
     */
    public synchronized void addUndoableStep(UndoableStep step) {
        addUndoableStep(step, null);
    }
    
    
    
    /**
     * Utility method which takes your UndoableStep instance
     * with an (optional) user-friendly Command name to associate 
     * with the new Command and implements the necessary steps to 
     * make it a Command.
     * <p>
     * This method leverages beginTransaction() and endTransaction().
     *
     * @param step
     * @param name  <b>optional</b> name for the Command which will be 
     *              created to wrap the actions.
     * @see #addUndoableSteps(UndoableStep[], String)
     */
    public synchronized void addUndoableStep(UndoableStep step, String name) {
        boolean needToEndTransaction = false;
        
        // As in addUndoableSteps, a call inside an open transaction only adds the step and leaves
        // submission to the outermost endTransaction().
        if (_transactionCount == 0) {
            beginTransaction(name);
            needToEndTransaction = true;
        }
        
        addUndoableStepImpl(step);
        
        if (needToEndTransaction) {
            endTransaction();
        }
    }
    
    
    
    /**
     * Method which, if there is a pre-existing transaction going on, 
     * simply increments the transaction count.  Otherwise, it creates 
     * the Command which subsequent steps will be assigned to.
     * <p>
     * Get predecessor Command of the actual UndoableStepCommand
     * instance off the CommandProcessor to make sure that nobody
     * else has submitted a Command to the stack (since we need
     * to decide if an UndoableStepCommand should be submitted at
     * the end of the addition of UndoableStep instances).
     */
    public synchronized void beginTransaction(String name) {
        if (_transactionCount == 0) {
            // A null name becomes an empty string.
            _cmd = createCommand(0, ((name == null) ? "" : name), true /* default to dirtying command */);
            
            // Snapshot of the context's current command, compared in endTransaction() to detect
            // commands submitted in between.
            _predecessor = CommandProcessor.getInstance().getCommand(getIdeContext());
        }
        
        // Nesting counter. For example, begin, begin, end leaves the count at 1 and submits
        // nothing.
        _transactionCount++;
    }
    
    
    public final synchronized boolean hasTransaction() {
        return (_transactionCount > 0);
    }

    public synchronized int getTransactionCount() {
        return _transactionCount;
    }

    public final UndoableStepCommand getTransactionCommand() {
        // Returns null outside a transaction, even though _cmd is not cleared until the count
        // reaches zero.
        if (hasTransaction()) return _cmd;
        else return null;
    }


    /**
     * Method which, if there is a pre-existing transaction going on, 
     * simply decrements the transaction count.  Otherwise, it submits 
     * the Command which the steps have been assigned to, unless it
     * holds no steps.
     * <p>
     * If other Commands were submitted to the CommandProcessor since
     * the transaction began, a warning is logged.
     * <p>
     * Any failure of the submitted UndoableStepCommand is reported
     * through the FeedbackManager.
     */
    public synchronized void endTransaction() {
        // An unmatched endTransaction() is ignored, so the count never goes negative.
        if (hasTransaction() == false) {
            // Can't maintain balance if nothing has begun!
            return;
        }
        
        _transactionCount --;
        
        if (_transactionCount == 0) {
            Command currentPredecessor = CommandProcessor.getInstance().getCommand(getIdeContext());
            
            // Only logged at fine level. The command is still submitted.
            if (currentPredecessor != _predecessor) {
                LoggerUtils.getLoggerForClass(UndoableStepManager.class).fine("WARNING: New Command instance(s) submitted to the CommandProcessor " + 
                                                              "since the UndoableStepManager transaction was started");
            }
            
            _predecessor = null;
            
            // Detach the data-holding Command instance
            UndoableStepCommand cmd = _cmd;
            // Cleared before invoking, so the manager is ready for a new transaction even if
            // invoke throws.
            _cmd = null;
            
            // An empty command is never submitted, so it adds no undo entry and changes no dirty
            // state.
            if (!(cmd.isEmpty())) {
                cmd.setContext(getIdeContext());
                
                try {
                    // Have the CommandProcessor invoke the Command; this will
                    // inform other CommandListeners and take care of all the
                    // bookkeeping!
                    CommandProcessor.getInstance().invoke(cmd);
                }
                catch (Exception ex) {
                    // The Command failed
                    FeedbackManager.getFeedbackManager();
                    FeedbackManager.reportException("UndoableStepManager.endTransaction()", ex);
                }
            }
        }
    }
    
    
    public synchronized void abortTransaction() {
        // this is a case where transaction count went positive.
        // In this case the only option is to decrement by one.
        if (!hasTransaction()) {
            // Nothing to abort, so the count stays at zero.
            return;
        }

        _transactionCount--;
        // Only the outermost abort discards the command and its steps unsubmitted. Inner aborts
        // leave the outer transaction and the steps already added.
        if (_transactionCount == 0) {
            _predecessor = null;
            _cmd = null;
        }
    }

    /**
     * Zero means no open transaction.
     */
    private int _transactionCount = 0;
    private UndoableStepCommand _cmd = null;
    private Command _predecessor = null;
    
}
