package app.dice;

import java.util.ArrayList;
import java.util.List;

/**
 * The board places a thrown die can land on: rows of size-wide slots from (x, y) to the right
 * limit width, with as many rows as five dice need and at least two.
 */
public class Slots {

    private List<DiceSlot> slots;

    public Slots(float size, float x, float y, float width) {
        slots = new ArrayList<>();
        int columns = Math.max(1, (int) ((width - x) / size));
        int rows = Math.max(2, (5 + columns - 1) / columns);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                DiceSlot slot = new DiceSlot();
                slot.slotX = x + size * (column + 0.5f);
                slot.slotY = y + size * (row + 0.5f);
                slot.slotSize = size;
                slots.add(slot);
            }
        }
    }

    /**
     * Frees every slot before a new throw.
     */
    public void reset() {
        for (DiceSlot slot : slots)
            slot.occupied = false;
    }

    public List<DiceSlot> getSlots() {
        return slots;
    }
}
