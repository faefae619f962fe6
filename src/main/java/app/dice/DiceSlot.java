package app.dice;

/**
 * One board position for a die. DiceBoard sets occupied and clears it as dice move.
 */
public class DiceSlot {
    public float slotX; // Slot centre X
    public float slotY; // Slot centre Y
    public float slotSize;
    public boolean occupied; // true while a die sits in the slot
}
