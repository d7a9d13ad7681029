package com.obvavex.tools;

/**
 * One entry of the list screen: its id, its image code (see ListAdapterr) and its name.
 */
public class GameEntity {
    private final int id;
    private final int image;
    private final String name;

    public GameEntity(int id, int image, String name) {
        this.id = id;
        this.image = image;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
