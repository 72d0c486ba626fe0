/*
 * Supplies Simplified Chinese labels for undoable diagram actions as a
 * java.util.ListResourceBundle. getBundle finds it through the _zh_CN suffix for base name
 * oracle.diagram.res.UndoResource. The key constants, the contents table and getContents together
 * form one lookup table, which the ResourceBundle machinery loads lazily.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_zh_CN extends ListResourceBundle {
    @Override
    public Object[][] getContents() { 
        // getString and getObject do not call this on each lookup. Instead they use the map that
        // ListResourceBundle builds from the array once.
        return contents;
    }
    
    /**
     * If two rows shared a key, the later row would replace the earlier one when the map is built,
     * and here each key appears once. In the ID and property rows, \" puts literal double quotes
     * around the {0} placeholder.
     */
    static final Object[][] contents = {

	{UndoResource_zh_CN.CREATE_TEXT,  "创建"},
	{UndoResource_zh_CN.MOVE_TEXT,  "移动"},
	{UndoResource_zh_CN.RESIZE_TEXT,  "调整大小"},
	{UndoResource_zh_CN.LINKCONNECT_TEXT,  "链接连接"},
	{UndoResource_zh_CN.INPLACEEDIT_TEXT,  "编辑"},
	{UndoResource_zh_CN.ADDPOINT_TEXT,  "添加点"},
	{UndoResource_zh_CN.REMOVEPOINT_TEXT,  "删除点"},
	{UndoResource_zh_CN.MOVEPOINT_TEXT,  "移动点"},
	{UndoResource_zh_CN.SETID_TEXT,  "将 ID 设置为 \"{0}\""},
	{UndoResource_zh_CN.SETPROPERTY_TEXT,  "设置属性 \"{0}\""},
	{UndoResource_zh_CN.SETFROM_TEXT,  "设置链接自"},
	{UndoResource_zh_CN.SETTO_TEXT,  "设置链接至"},
	{UndoResource_zh_CN.ADDOBJECT_TEXT,  "添加 {0}"},
	{UndoResource_zh_CN.REMOVEOBJECT_TEXT,  "删除 {0}"},
	{UndoResource_zh_CN.BEGINADJUSTMENT_TEXT, "开始调整"},
	{UndoResource_zh_CN.ENDADJUSTMENT_TEXT, "结束调整"},
	{UndoResource_zh_CN.BEGINPROCESSING_TEXT, "开始处理"},
	{UndoResource_zh_CN.ENDPROCESSING_TEXT, "结束处理"},
	
	{UndoResource_zh_CN.CUT_TEXT, "剪切"},
	{UndoResource_zh_CN.PASTE_TEXT, "粘贴"},
	{UndoResource_zh_CN.DELETE_TEXT, "删除"}
    };

    
    /**
     * These are compile-time constants, so classes that reference them get the string copied in
     * when they are compiled. Changing a value therefore means recompiling those classes.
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
