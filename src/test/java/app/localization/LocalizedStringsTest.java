package app.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

/** Every text has one entry per language (or English only), and every table row as many entries as English. */
public class LocalizedStringsTest {
    @Test
    public void everyLanguageHasItsOwnCompleteEntry() throws Exception {
        for (Field field : LocalizedStrings.class.getFields()) {
            Object value = field.get(null);
            if (value instanceof String[]) {
                int n = ((String[]) value).length;
                assertTrue(field.getName() + " has " + n, n == 12 || n == 1);
            } else if (value instanceof String[][]) {
                String[][] table = (String[][]) value;
                assertEquals(field.getName(), 12, table.length);
                for (String[] row : table) {
                    assertEquals(field.getName(), table[0].length, row.length);
                }
            }
        }
    }
}
