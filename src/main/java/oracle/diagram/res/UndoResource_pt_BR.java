/*
 * Supplies Brazilian Portuguese labels for undoable diagram actions as a
 * java.util.ListResourceBundle. getBundle picks it by the _pt_BR suffix for base name
 * oracle.diagram.res.UndoResource. For locale pt_BR it is tried before any _pt bundle or base
 * bundle, and those become its parents for keys it lacks.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_pt_BR extends ListResourceBundle {
    @Override
    public Object[][] getContents() { 
        // Each call returns the same array. ListResourceBundle reads it only on first lookup, so
        // later edits to the array are not seen by an already loaded bundle.
        return contents;
    }
    
    /**
     * Four labels keep a {0} placeholder, the set-ID, set-property, add and remove rows. getString
     * returns them unfilled, so substitution is up to the caller. For example,
     * MessageFormat.format(text, name) would put the name in place of {0}.
     */
    static final Object[][] contents = {

	{UndoResource_pt_BR.CREATE_TEXT,  "Criar"},
	{UndoResource_pt_BR.MOVE_TEXT,  "Mover"},
	{UndoResource_pt_BR.RESIZE_TEXT,  "Redimensionar"},
	{UndoResource_pt_BR.LINKCONNECT_TEXT,  "Conexão com Vínculo"},
	{UndoResource_pt_BR.INPLACEEDIT_TEXT,  "Editar"},
	{UndoResource_pt_BR.ADDPOINT_TEXT,  "Adicionar Ponto"},
	{UndoResource_pt_BR.REMOVEPOINT_TEXT,  "Remover Ponto"},
	{UndoResource_pt_BR.MOVEPOINT_TEXT,  "Mover Ponto"},
	{UndoResource_pt_BR.SETID_TEXT,  "Definir ID como \"{0}\""},
	{UndoResource_pt_BR.SETPROPERTY_TEXT,  "Definir Propriedade \"{0}\""},
	{UndoResource_pt_BR.SETFROM_TEXT,  "Definir Link De"},
	{UndoResource_pt_BR.SETTO_TEXT,  "Definir Link Para"},
	{UndoResource_pt_BR.ADDOBJECT_TEXT,  "Adicionar {0}"},
	{UndoResource_pt_BR.REMOVEOBJECT_TEXT,  "Remover {0}"},
	{UndoResource_pt_BR.BEGINADJUSTMENT_TEXT, "Iniciar Ajuste"},
	{UndoResource_pt_BR.ENDADJUSTMENT_TEXT, "Terminar Ajuste"},
	{UndoResource_pt_BR.BEGINPROCESSING_TEXT, "Iniciar Processamento"},
	{UndoResource_pt_BR.ENDPROCESSING_TEXT, "Terminar Processamento"},
	
	{UndoResource_pt_BR.CUT_TEXT, "Recortar"},
	{UndoResource_pt_BR.PASTE_TEXT, "Colar"},
	{UndoResource_pt_BR.DELETE_TEXT, "Excluir"}
    };

    
    /**
     * These keys are identical across the locale classes. If one is renamed here alone, lookups
     * that use the old key fall back to the parent bundles for this locale.
     */
    public static final String CREATE_TEXT = "create.text";
    public static final String MOVE_TEXT = "move.text";
    public static final String RESIZE_TEXT = "resize.text";
    public static final String LINKCONNECT_TEXT = "linkConnect.text";
    public static final String INPLACEEDIT_TEXT = "inplaceEdit.text";
    public static final String ADDPOINT_TEXT = "addPoint.text";
    public static final String REMOVEPOINT_TEXT = "removePoint.text";
    public static final String MOVEPOINT_TEXT = "movePoint.text";
    public static final String SETID_TEXT = "setId.text";
    public static final String SETPROPERTY_TEXT = "setProperty.text";
    public static final String SETFROM_TEXT = "setFrom.text";
    public static final String SETTO_TEXT = "setTo.text";
    public static final String ADDOBJECT_TEXT = "addObject.text";
    public static final String REMOVEOBJECT_TEXT = "removeObject.text";
    public static final String BEGINADJUSTMENT_TEXT= "beginAdjustment.text";
    public static final String ENDADJUSTMENT_TEXT= "endAdjustment.text";
    public static final String BEGINPROCESSING_TEXT= "beginProcessing.text";
    public static final String ENDPROCESSING_TEXT= "endProcessing.text";
    
    /**
     * Row order in the table does not matter, because lookup is by key, so these three can sit
     * anywhere.
     */
    public static final String CUT_TEXT = "cut.text";
    public static final String PASTE_TEXT = "paste.text";
    public static final String DELETE_TEXT = "delete.text";    
}
