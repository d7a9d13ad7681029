/*
 * Callback ListAdapterr invokes when a row is tapped, passing the row's entity and its position.
 */
package com.obvavex.tools;

public interface OnClickListener {
    public void onClick(GameEntity game, int index);
}
