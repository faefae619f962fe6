package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The one JSON type that the replies are read through, under both faces of its callers. */
public class JsonObjectTest {
    @Test
    public void aReplyReadsTheSameUnderBothFacesAndNestedChangesStick() throws Exception {
        JsonObject reply = new JsonObject("{\"success\":1,\"points_synced\":{\"user_chips\":1500},"
                + "\"skus\":[\"a_consumable\",\"b\"],\"records\":[{\"name\":\"Ann\",\"scores\":210}]}");
        assertEquals(reply.getInt("success"), reply.b("success"));
        assertEquals(1500, reply.d("points_synced").getInt("user_chips"));
        assertEquals("b", reply.c("skus").c(1));
        assertEquals(2, reply.getJsonArray("skus").e());
        assertEquals("Ann", reply.getArray("records").getJsonObject(0).f("name"));
        assertTrue(reply.h("offer"));
        assertFalse(reply.isNull("records"));

        reply.getJsonObject("points_synced").putInt("user_addrolls", 7);
        JsonArray list = new JsonArray().add(new JsonObject().put("type", "chips"));
        reply.n("offers", list);
        JsonObject again = new JsonObject(reply.toString());
        assertEquals(7, again.d("points_synced").b("user_addrolls"));
        assertEquals("chips", again.c("offers").b(0).getString("type"));
    }

    @Test
    public void malformedTextAndMissingValuesRaiseTheCheckedError() {
        try {
            new JsonObject("{not json");
            fail();
        } catch (JsonException expected) {
        }
        try {
            new JsonObject().getInt("success");
            fail();
        } catch (JsonException expected) {
        }
    }
}
