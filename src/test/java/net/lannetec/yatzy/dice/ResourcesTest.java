/*
 * Checks that the generated R constants keep fixed numeric ids and that each id resolves in the
 * Robolectric application. The string loads, the drawable decodes to a bitmap, and the raw
 * resource opens as a stream.
 */
package net.lannetec.yatzy.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import net.lannetec.yatzy.dice.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packaged resources answer under the ids that the code was built with. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void resourcesResolveUnderTheirPinnedIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The exact constants are asserted, so a change in how ids are assigned fails here rather
        // than as a wrong lookup somewhere else.
        assertEquals(0x7f11007d, R.string.stringResourceId);
        assertEquals(0x7f0801c9, R.drawable.largeIcon);
        assertEquals(0x7f10000b, R.raw.notificationSound);
        assertNotNull(app.getString(R.string.stringResourceId));
        assertNotNull(BitmapFactory.decodeResource(app.getResources(), R.drawable.largeIcon));
        try (InputStream sound = app.getResources().openRawResource(R.raw.notificationSound)) {
            // Only the first byte is read, and read() returns it as an int compared with the
            // char's code; try-with-resources closes the stream even when the assertion fails.
            assertEquals('R', sound.read());
        }
    }
}
