/*
 * Checks LayeredPreferenceStore over the main MapPreferenceStore and a second store. Reads fall
 * back to the second store, writes go to main, and the layered store's listeners get the events.
 * layered() builds each store and records every event in events, so tests can count and inspect
 * them.
 */
package oracle.diagram.framework.preference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.diagram.framework.preference.event.PreferenceStoreEvent;

import org.junit.jupiter.api.Test;

class LayeredPreferenceStoreTest
{
  /**
   * An empty bundle, so the definitions get no localized texts.
   */
  private static final ResourceBundle NO_TEXTS = new ListResourceBundle()
  {
    @Override
    protected Object[][] getContents()
    {
      return new Object[0][];
    }
  };

  private static PreferenceDefinition definition(String key, Object factoryDefault, Class<?> type)
  {
    // The key also serves as the third argument, and the factory default and type are passed
    // through.
    return PreferenceUtil.createPreferenceDefinition(key, NO_TEXTS, key, null, null, factoryDefault, type);
  }

  private final PreferenceDefinition width = definition("width", 10, Integer.class);
  private final PreferenceDefinition color = definition("color", "red", String.class);
  private final MapPreferenceStore main = new MapPreferenceStore();
  private final List<PreferenceStoreEvent> events = new ArrayList<PreferenceStoreEvent>();

  private LayeredPreferenceStore layered(PreferenceStore other)
  {
    LayeredPreferenceStore store = new LayeredPreferenceStore(main, other);
    store.addPreferenceStoreListener(new PreferenceStoreListener()
    {
      @Override
      public void preferenceStoreChanged(PreferenceStoreEvent evt)
      {
        events.add(evt);
      }
    });
    return store;
  }

  @Test
  void readsDefaultsWritesTheMainStoreAndFiresOneEventPerBatch()
  {
    FactoryDefaultsPreferenceStore defaults =
      new FactoryDefaultsPreferenceStore(new PreferenceDefinition[] { width, color });
    LayeredPreferenceStore store = layered(defaults);
    // main is empty, so 10 comes from the factory defaults.
    assertEquals(10, store.getPreferenceValue(width));

    // One call with two values gives one event with two changes. The old width is null because
    // main had none, and the defaults store keeps 10.
    store.setPreferenceValues(new PreferenceDefinition[] { width, color }, new Object[] { 20, "blue" });

    assertEquals(1, events.size());
    PreferenceStoreEvent evt = events.get(0);
    assertSame(store, evt.getSource());
    assertEquals(2, evt.getChangesCount());
    assertNull(evt.getOldValue(0));
    assertEquals("blue", evt.getNewValue(1));
    assertEquals(20, main.getStorage().get("width"));
    assertEquals(20, store.getPreferenceValue(width));
    assertEquals(10, defaults.getPreferenceValue(width));
  }

  @Test
  void valueOfTheWrongTypeKeepsTheCurrentOne()
  {
    LayeredPreferenceStore store = layered(new MapPreferenceStore());
    store.setPreferenceValue(width, 5);

    // "wide" is not an Integer, so the setter returns the current 5 and the stored value stays 5.
    assertEquals(5, store.setPreferenceValue(width, "wide"));

    assertEquals(5, store.getPreferenceValue(width));
    // Index 1 is the event from the rejected write; index 0 came from setting 5. The rejected
    // write's old and new values are both 5.
    PreferenceStoreEvent evt = events.get(1);
    assertEquals(5, evt.getOldValue(0));
    assertEquals(5, evt.getNewValue(0));
  }

  @Test
  void mainStoreWinsEvenWithNullAndOtherStoreChangesAreNotForwarded()
  {
    MapPreferenceStore other = new MapPreferenceStore();
    LayeredPreferenceStore store = layered(other);
    // A write made directly on the second store reaches no listener of the layered store, yet a
    // read through the layered store sees it.
    other.setPreferenceValue(color, "green");
    assertTrue(events.isEmpty());
    assertEquals("green", store.getPreferenceValue(color));

    // A key present in main with a null value counts as present and shadows "green"; width is
    // absent from both stores.
    main.getStorage().put("color", null);
    assertTrue(store.hasPreferenceValue(color));
    assertNull(store.getPreferenceValue(color));
    assertFalse(store.hasPreferenceValue(width));
  }
}
