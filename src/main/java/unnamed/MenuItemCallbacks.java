/*
 * Declares two callbacks that each receive a menu and a MenuItem, one named for before selection
 * and one for selection.
 */
package unnamed;

import android.view.MenuItem;

import org.jetbrains.annotations.NotNull;

/**
    Menu Item callback
 */
public interface MenuItemCallbacks {

    void onMenuItemPreSelect(@NotNull androidx.appcompat.view.menu.e menu, MenuItem item);
    void onMenuItemSelected(@NotNull androidx.appcompat.view.menu.e menu, MenuItem item);

}
