/*
 * Supplies Korean labels for undoable diagram actions as a java.util.ListResourceBundle.
 * ResourceBundle.getBundle loads it for base name oracle.diagram.res.UndoResource with a Korean
 * locale, then reads getContents once to build its key map. Callers look labels up by the key
 * constants below.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_ko extends ListResourceBundle {
    @Override
    public Object[][] getContents() { 
        // Returns the shared static table, not a copy. ListResourceBundle copies it into its own
        // map on first lookup and throws NullPointerException at that point if any key or value is
        // null.
        return contents;
    }
    
    /**
     * Each row is {key, label}. The rows can refer to keys that are declared further down. These
     * references never yield null, because the keys are compile-time constants that the compiler
     * inlines here.
     */
    static final Object[][] contents = {

	{UndoResource_ko.CREATE_TEXT,  "생성"},
	{UndoResource_ko.MOVE_TEXT,  "이동"},
	{UndoResource_ko.RESIZE_TEXT,  "크기 조정"},
	{UndoResource_ko.LINKCONNECT_TEXT,  "접속 링크"},
	{UndoResource_ko.INPLACEEDIT_TEXT,  "편집"},
	{UndoResource_ko.ADDPOINT_TEXT,  "포인트 추가"},
	{UndoResource_ko.REMOVEPOINT_TEXT,  "포인트 제거"},
	{UndoResource_ko.MOVEPOINT_TEXT,  "포인트 이동"},
	{UndoResource_ko.SETID_TEXT,  "ID를 \"{0}\"(으)로 설정"},
	{UndoResource_ko.SETPROPERTY_TEXT,  "\"{0}\" 속성 설정"},
	{UndoResource_ko.SETFROM_TEXT,  "링크 출처 설정"},
	{UndoResource_ko.SETTO_TEXT,  "링크 대상 설정"},
	{UndoResource_ko.ADDOBJECT_TEXT,  "{0} 추가"},
	{UndoResource_ko.REMOVEOBJECT_TEXT,  "{0} 제거"},
	{UndoResource_ko.BEGINADJUSTMENT_TEXT, "조정 시작"},
	{UndoResource_ko.ENDADJUSTMENT_TEXT, "조정 종료"},
	{UndoResource_ko.BEGINPROCESSING_TEXT, "처리 시작"},
	{UndoResource_ko.ENDPROCESSING_TEXT, "처리 종료"},
	
	{UndoResource_ko.CUT_TEXT, "잘라내기"},
	{UndoResource_ko.PASTE_TEXT, "붙여넣기"},
	{UndoResource_ko.DELETE_TEXT, "삭제"}
    };

    
    /**
     * Key strings are case sensitive, as in linkConnect.text. They must match the other locale
     * bundles exactly, or lookups miss this row.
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
