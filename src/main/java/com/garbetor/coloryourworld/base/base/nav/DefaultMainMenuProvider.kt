/*
 * Builds the nine-item main navigation menu and ties each item id to a select callback and a
 * reselect callback. Construction fills the item list, then the init block registers the default
 * callbacks, most of which start a router on the activity. Afterwards the caller drives it through
 * updateSelection, which flips the items' selected flags, and executeSelection or
 * executeReselection, which look up the stored callback by id and pass along the extras. The item
 * list, the current id and the two callback maps are the shared state; subclasses can replace any
 * default callback through the set listener methods.
 */
package com.garbetor.coloryourworld.base.base.nav

import android.os.Parcelable
import android.util.Log

import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.base.R.id.navCalculator
import com.garbetor.coloryourworld.base.R.id.navColors
import com.garbetor.coloryourworld.base.R.id.navFavorites
import com.garbetor.coloryourworld.base.R.id.navHome
import com.garbetor.coloryourworld.base.R.id.navHowto
import com.garbetor.coloryourworld.base.R.id.navInspiration
import com.garbetor.coloryourworld.base.R.id.navMatchColor
import com.garbetor.coloryourworld.base.R.id.navSearch
import com.garbetor.coloryourworld.base.R.id.navStoreFinder
import com.garbetor.coloryourworld.base.base.ColorActivity
import com.garbetor.coloryourworld.base.base.bottomside.MainNavigationData
import com.garbetor.coloryourworld.base.routing.CalculatorRouter
import com.garbetor.coloryourworld.base.routing.ColorMatchRouter
import com.garbetor.coloryourworld.base.routing.ColorsRouter
import com.garbetor.coloryourworld.base.routing.FavoritesRouter
import com.garbetor.coloryourworld.base.routing.HomeRouter
import com.garbetor.coloryourworld.base.routing.HowtoRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.routing.InspirationRouter
import com.garbetor.coloryourworld.base.routing.SearchRouter
import com.garbetor.coloryourworld.base.routing.StoreFinderRouter
import com.garbetor.coloryourworld.base.views.navigation.NavMenuItem
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination

import timber.log.Timber

/**
 * provides implementations for the main menu functions
 * [currentMenuData] should return a [MainNavigationData] object with information about the menu items
 * [currentSelection] should return a unique integer representing the current selected nav item
 * [getDefaultMenuData] should return a [MainNavigationData] object with default values for all nav items
 * [updateSelection] should take a unique integer related to one of the menu items and update the selected state of that item and mark the old one
 * as unselected
 * [executeSelection] should execute a menu click action associated with the unique id provided in the params
 * [setOnSelectListener] should set the callback for when the item with the [selectedId] is selected
 * [setOnReselectListener] should set the callback to be invoked when the item with the [selectedId] is reselected
 * */
abstract class DefaultMainMenuProvider(val colorActivity: ColorActivity) : MainMenuProvider {
  /**
   * Built once during construction; all items start unselected, and updateSelection later mutates
   * these same item objects in place.
   */
  override val currentMenuData: MainNavigationData = getDefaultMenuData()
  /**
   * Holds 0 until the first updateSelection call, so before then no item id is treated as the
   * previous selection.
   */
  private var currentNavId: Int = 0
  override val currentSelection: Int
    get() = currentNavId
  /**
   * Keyed by nav id, and each id holds one callback at most. Both maps are declared above the init
   * block so they exist when it registers the defaults, because Kotlin runs initializers and init
   * blocks in declaration order.
   */
  private val selectionCallbacks: MutableMap<Int, (Map<String, Parcelable?>?) -> Unit> = mutableMapOf()
  private val reselectionCallbacks: MutableMap<Int, (Map<String, Parcelable?>?) -> Unit> = mutableMapOf()

  /**
   * Runs after both maps are initialized, and calls the overridable set listener methods, so any
   * subclass override of them runs during this constructor, before the subclass's own fields are
   * set.
   */
  init {
    setSelectionListeners()
    setReselectionListeners()
  }

  /**
   * Final so that the initializer of currentMenuData always gets the same nine items, whatever
   * subclass is constructed.
   */
  final override fun getDefaultMenuData() = MainNavigationData(mainNavigationDefaultItems())

  /**
   * A single pass over the items clears the flag on the item matching the old id and sets it on
   * the one matching the new id. For example, going from navHome to navSearch sets home to false
   * and search to true. An id not in the list still clears the old item and is stored as current.
   */
  override fun updateSelection(newNavId: Int) {
    currentMenuData.navMenuItems.forEach { menuItem ->
      when (menuItem.navId) {
        currentNavId -> menuItem.selected = false
        newNavId -> menuItem.selected = true
      }
    }
    // Stored only after the loop, because the loop needs the previous id to find the item to
    // unselect.
    currentNavId = newNavId
  }

  /**
   * An id with no registered callback does nothing. The extras map, which may be null, is handed
   * to the callback unchanged.
   */
  override fun executeSelection(selectedId: Int, extras: Map<String, Parcelable?>?) {
    selectionCallbacks[selectedId]?.invoke(extras)
  }

  override fun executeReselection(selectedId: Int, extras: Map<String, Parcelable?>?) {
    reselectionCallbacks[selectedId]?.invoke(extras)
  }

  /**
   * Replaces any callback already stored for this id, so a subclass calling this after
   * construction overrides the default one registered in init.
   */
  override fun setOnSelectListener(selectedId: Int, onSelection: (Map<String, Parcelable?>?) -> Unit) {
    selectionCallbacks[selectedId] = onSelection
  }

  override fun setOnReselectListener(selectedId: Int, onReselection: (Map<String, Parcelable?>?) -> Unit) {
    reselectionCallbacks[selectedId] = onReselection
  }

  /**
   * Nine items are added in a fixed order, each with an unselected flag. Their labels are read
   * from the activity's string resources once, at construction.
   */
  private fun mainNavigationDefaultItems(): List<NavMenuItem> {
    val navMenuItems: MutableList<NavMenuItem> = mutableListOf()
    navMenuItems.add(NavMenuItem(navHome, colorActivity.getString(R.string.menu_item_home), R.drawable.ic_home_light, false))
    navMenuItems.add(NavMenuItem(navSearch, colorActivity.getString(R.string.menu_item_search), R.drawable.ic_search_light, false))
    navMenuItems.add(NavMenuItem(navColors, colorActivity.getString(R.string.menu_item_colors), R.drawable.ic_colors, false))
    navMenuItems.add(NavMenuItem(navFavorites, colorActivity.getString(R.string.menu_item_favorites), R.drawable.ic_favorites, false))
    navMenuItems.add(NavMenuItem(navInspiration, colorActivity.getString(R.string.menu_item_inspiration), R.drawable.ic_inspiration, false))
    navMenuItems.add(NavMenuItem(navMatchColor, colorActivity.getString(R.string.menu_item_match_color), R.drawable.ic_match_color, false))
    navMenuItems.add(NavMenuItem(navCalculator, colorActivity.getString(R.string.menu_item_calculators), R.drawable.ic_paint_calculator, false))
    navMenuItems.add(NavMenuItem(navHowto, colorActivity.getString(R.string.menu_item_howto), R.drawable.ic_howto, false))
    navMenuItems.add(NavMenuItem(navStoreFinder, colorActivity.getString(R.string.menu_item_storefinder), R.drawable.ic_store_finder, false))
    return navMenuItems
  }

  /**
   * Registers a select callback for each of the nine ids. Only the favorites lambda forwards its
   * extras argument; the others discard it.
   */
  private fun setSelectionListeners() {
    setOnSelectListener(navHome) { homeDefaultSelect() }
    setOnSelectListener(navSearch) { searchDefaultSelect() }
    setOnSelectListener(navColors) { colorsDefaultSelect() }
    setOnSelectListener(navFavorites) { extraData -> favoritesDefaultSelect(extraData) }
    setOnSelectListener(navInspiration) { inspirationDefaultSelect() }
    setOnSelectListener(navMatchColor) { colorCameraDefaultSelect() }
    setOnSelectListener(navCalculator) { calculatorDefaultSelect() }
    setOnSelectListener(navHowto) { howtoDefaultSelect() }
    setOnSelectListener(navStoreFinder) { storeFinderDefaultSelect() }
  }

  /**
   * Each default reselect callback only logs, so reselecting an item starts no router unless a
   * subclass replaces the callback.
   */
  private fun setReselectionListeners() {
    setOnReselectListener(navHome) { homeDefaultReselect() }
    setOnReselectListener(navSearch) { searchDefaultReselect() }
    setOnReselectListener(navColors) { colorsDefaultReselect() }
    setOnReselectListener(navFavorites) { favoritesDefaultReselect() }
    setOnReselectListener(navInspiration) { inspirationDefaultReselect() }
    setOnReselectListener(navMatchColor) { colorMatchDefaultReselect() }
    setOnReselectListener(navCalculator) { calculatorDefaultReselect() }
    setOnReselectListener(navHowto) { howtoDefaultReselect() }
    setOnReselectListener(navStoreFinder) { storeFinderDefaultReselect() }
  }

  /**
   * Each default handler uses the same logging pattern. When no Timber tree is planted, Timber.d
   * output would go nowhere, so the handler calls Log.wtf instead to report that logging was never
   * set up.
   */
  private fun homeDefaultSelect() {
    if (Timber.treeCount() != 0) {
      Timber.d("homeDefaultSelect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    // A new router is built on every selection and started with default Data, so no state carries
    // over between clicks.
    HomeRouter(colorActivity).start(HomeRouter.Data())
  }

  /**
   * Logs only; reselecting home performs no navigation.
   */
  private fun homeDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("homeDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

  private fun searchDefaultSelect() {
    if (Timber.treeCount() != 0) {
      Timber.d("searchDefaultSelect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    // Search is opened with default Data; any extras given to executeSelection are not used here.
    SearchRouter(colorActivity).start(SearchRouter.Data())
  }

  private fun searchDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("searchDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

  private fun colorsDefaultSelect() {
    if (Timber.treeCount() != 0) {
      Timber.d("colorsDefaultSelect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    // Same pattern as home: a new ColorsRouter with empty Data on each selection.
    ColorsRouter(colorActivity).start(ColorsRouter.Data())
  }

  private fun colorsDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("colorsDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

  /**
   * The annotation covers extras, which is received from the registered lambda but not read;
   * favorites opens with default Data regardless.
   */
  @Suppress("UNUSED_PARAMETER")
  private fun favoritesDefaultSelect(extras: Map<String, Parcelable?>?) {
    if (Timber.treeCount() != 0) {
      Timber.d("favoritesDefaultSelect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    FavoritesRouter(colorActivity).start(FavoritesRouter.Data())
  }

  private fun favoritesDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("favoritesDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

  /**
   * Inspiration follows the same log-then-route pattern as the other items.
   */
  private fun inspirationDefaultSelect() {
    if (Timber.treeCount() != 0) {
      Timber.d("inspirationDefaultSelect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    InspirationRouter(colorActivity).start(InspirationRouter.Data())
  }

  private fun inspirationDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("inspirationDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

  /**
   * The match color item opens the image picker, not a color match screen directly, and logs under
   * a different message than its method name.
   */
  private fun colorCameraDefaultSelect() {
    if (Timber.treeCount() != 0) {
      Timber.d("ColorCameraActivity")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    // The map from supportedExtrasMap is filled in place with a dest entry naming the color match
    // target, then toMap copies it into a read-only map for the router.
    val data = ImagePickerRouter.supportedExtrasMap().also {
      it["dest"] = ImagePickerDestination("colormatch")
    }.toMap()

    // Unlike the other items, this call passes extras, so the picker receives the destination set
    // above.
    ImagePickerRouter(colorActivity).start(
      ImagePickerRouter.Data(),
      extras = data
    )
  }

  /**
   * Logs only; named for color match while the select path goes through the image picker.
   */
  private fun colorMatchDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("colorMatchDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

  private fun calculatorDefaultSelect() {
    if (Timber.treeCount() != 0) {
      Timber.d("calculatorDefaultSelect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    // Calculator opens with default Data and no extras.
    CalculatorRouter(colorActivity).start(CalculatorRouter.Data())
  }

  private fun calculatorDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("calculatorDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

  private fun howtoDefaultSelect() {
    if (Timber.treeCount() != 0) {
      Timber.d("howtoDefaultSelect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    // Howto opens with default Data and no extras.
    HowtoRouter(colorActivity).start(HowtoRouter.Data())
  }

  private fun howtoDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("howtoDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

  private fun storeFinderDefaultSelect() {
    if (Timber.treeCount() != 0) {
      Timber.d("storeFinderDefaultSelect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }

    // Store finder opens with default Data; as with every default select handler, the current
    // selection is not checked, so a repeat select starts the router again.
    StoreFinderRouter(colorActivity).start(StoreFinderRouter.Data())
  }

  /**
   * Logs only, like the other eight reselect defaults.
   */
  private fun storeFinderDefaultReselect() {
    if (Timber.treeCount() != 0) {
      Timber.d("storeFinderDefaultReselect")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
  }

}
