/*
 * A Zombie that differs only in drawing with the /char2.png texture.
 */
package org.galdafen.dangerzonegame.zombietown;

import com.mojang.zombietown.Zombie;

public class Zombie2 extends Zombie {
    public Zombie2(Town town, float x, float y, float z) {
        super(town, x, y, z);
        texture = "/char2.png";
    }
}
