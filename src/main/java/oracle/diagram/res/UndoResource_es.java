/*
 * Spanish values for the undo labels, served by ResourceBundle when the locale's language is
 * Spanish, which it matches by the _es suffix. The class only provides data; reading, caching and
 * formatting stay in UndoResource's static methods, which reach this table through the cached
 * bundle.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_es
  extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this when first asked for a key and indexes the returned array by its
   * first column.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys mirror UndoResource exactly, because getString compares them as given. Each {0} mark must
   * survive translation so format can fill it: format(SETPROPERTY_TEXT, "Color") yields Definir
   * Propiedad en "Color". A key missing from this table would fall back to the parent bundle's
   * text.
   */
  static final Object[][] contents = 
  {
    {"create.text"        , "Crear" },
    {"move.text"          , "Mover" },
    {"resize.text"        , "Cambiar Tamaño" },
    {"linkConnect.text"   , "Conexión de Enlace" },
    {"inplaceEdit.text"   , "Editar" },
    {"addPoint.text"      , "Agregar Punto" },
    {"removePoint.text"   , "Eliminar Punto" },
    {"movePoint.text"     , "Mover Punto" },
    {"setId.text"         , "Definir Identificador en \"{0}\""},
    {"setProperty.text"   , "Definir Propiedad en \"{0}\""},
    {"setFrom.text"       , "Definir Enlace de"},
    {"setTo.text"         , "Definir Enlace a"},
    {"addObject.text"     , "Agregar {0}" },
    {"removeObject.text"  , "Eliminar {0}" },
    {"beginAdjustment.text" , "Iniciar Ajuste" },
    {"endAdjustment.text"   , "Finalizar Ajuste" },
    {"beginProcessing.text" , "Iniciar Procesamiento" },
    {"endProcessing.text"   , "Finalizar Procesamiento" },
    {"cut.text"           , "Cortar" },
    {"paste.text"         , "Pegar" },
    {"delete.text"        , "Suprimir" },
  };
  
  /**
   * Key constants identical to those declared in UndoResource.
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
  public static final String BEGINADJUSTMENT_TEXT = "beginAdjustment.text";
  public static final String ENDADJUSTMENT_TEXT = "endAdjustment.text";
  public static final String BEGINPROCESSING_TEXT = "beginProcessing.text";
  public static final String ENDPROCESSING_TEXT = "endProcessing.text";
  public static final String CUT_TEXT = "cut.text";
  public static final String PASTE_TEXT = "paste.text";
  public static final String DELETE_TEXT = "delete.text";
}
