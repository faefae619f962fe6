/*
 * Holds a player's profile values, set once in the constructor, and a list of Reward entries, each
 * with a resource kind, label, count and limit. The list starts empty.
 */
package app.dice;

import com.badlogic.gdx.utils.Array;

import app.table.ShopItem;

public class PlayerRecord {

    public String avatarUrl;
    public int level;
    public long lastSeen;
    public String region;
    public String email;
    public String userName;
    public Array<Reward> entries;

    public static class Reward {
        public ShopItem.ResourceType kind;
        public String label;
        public int count;
        public int limit;
    }

    public PlayerRecord(String userName, String avatarUrl, int level, long lastSeen, String region, String email) {
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.level = level;
        this.lastSeen = lastSeen;
        this.region = region;
        this.email = email;
        entries = new Array();
    }
}
