package MyGame;

public final class GameConfig {
    public static int levelCount = 2;      // total number of levels
    public static int gameMode = 0;        // current play mode
    /**
     * Sized from levelCount at class load, so changing levelCount later does not resize this
     * array.
     */
    public static int[] levelUnlocked = new int[GameConfig.levelCount]; // unlock flags for each level
    public static int startLives = 3;

    // setters and loaders
    public static void setGameMode(int mode) { // change the current play mode
        gameMode = mode;
    }

    /**
     * Level 0 is forced to 1; every other branch also stores 1, so after loading every level reads
     * as unlocked regardless of the stored value.
     */
    public static void loadLevelLocks() { // read level lock flags from recordstore into "levelUnlocked" array
        for (int i = 0; i < levelCount; i++) {
            // Calling trim() directly means a null record would throw before any branch runs.
            String val = RecordStore.readRecord("level_lock" + i).trim(); // key is "level_lock0", "level_lock1", ...
            if (i == 0) {
                levelUnlocked[0] = 1; // first level always unlocked
            } else if (val.equals("1")) {
                try {
                    levelUnlocked[i] = 1;
                } catch (Exception e) {
                }
            } else {
                levelUnlocked[i] = 1;
            }
        }
    }
}
