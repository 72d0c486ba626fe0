/*
 * Supplies Traditional Chinese labels for undoable diagram actions as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle selects it through the _zh_TW suffix for
 * base name oracle.diagram.res.UndoResource. Its rows pair each key constant declared below with a
 * label, and getContents exposes that table to the bundle machinery.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_zh_TW extends ListResourceBundle {
    @Override
    public Object[][] getContents() { 
        // This is the only abstract method of ListResourceBundle that needs filling in.
        // handleGetObject and getKeys come from the superclass and work from this table.
        return contents;
    }
    
    /**
     * A lookup for a key absent from this table falls through to the parent bundle, such as a key
     * that exists only in other locales. getString throws MissingResourceException if no bundle in
     * the chain has the key.
     */
    static final Object[][] contents = {

	{UndoResource_zh_TW.CREATE_TEXT,  "建立"},
	{UndoResource_zh_TW.MOVE_TEXT,  "移動"},
	{UndoResource_zh_TW.RESIZE_TEXT,  "重新調整大小"},
	{UndoResource_zh_TW.LINKCONNECT_TEXT,  "連結連線"},
	{UndoResource_zh_TW.INPLACEEDIT_TEXT,  "編輯"},
	{UndoResource_zh_TW.ADDPOINT_TEXT,  "新增點"},
	{UndoResource_zh_TW.REMOVEPOINT_TEXT,  "移除點"},
	{UndoResource_zh_TW.MOVEPOINT_TEXT,  "移動點"},
	{UndoResource_zh_TW.SETID_TEXT,  "將 ID 設為 \"{0}\""},
	{UndoResource_zh_TW.SETPROPERTY_TEXT,  "設定特性 \"{0}\""},
	{UndoResource_zh_TW.SETFROM_TEXT,  "設定連結來源"},
	{UndoResource_zh_TW.SETTO_TEXT,  "設定連結目標"},
	{UndoResource_zh_TW.ADDOBJECT_TEXT,  "新增 {0}"},
	{UndoResource_zh_TW.REMOVEOBJECT_TEXT,  "移除 {0}"},
	{UndoResource_zh_TW.BEGINADJUSTMENT_TEXT, "開始調整"},
	{UndoResource_zh_TW.ENDADJUSTMENT_TEXT, "結束調整"},
	{UndoResource_zh_TW.BEGINPROCESSING_TEXT, "開始處理"},
	{UndoResource_zh_TW.ENDPROCESSING_TEXT, "結束處理"},
	
	{UndoResource_zh_TW.CUT_TEXT, "剪下"},
	{UndoResource_zh_TW.PASTE_TEXT, "貼上"},
	{UndoResource_zh_TW.DELETE_TEXT, "刪除"}
    };

    
    /**
     * getKeys on this bundle lists these keys together with any keys of its parent bundles.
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
    
    public static final String CUT_TEXT = "cut.text";
    public static final String PASTE_TEXT = "paste.text";
    public static final String DELETE_TEXT = "delete.text";    
}
