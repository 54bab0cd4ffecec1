package com.garbetor.coloryourworld.colordetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorFullScreenActivity
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.HomeRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.utils.bgColor
import com.garbetor.coloryourworld.colordetail.adapters.LargeImageGalleryAdapter
import com.garbetor.coloryourworld.colordetail.adapters.MiniImageGalleryAdapter
import com.garbetor.coloryourworld.colordetail.views.MiniGalleryDecoration
import com.garbetor.coloryourworld.colordetail.di.DaggerColorDetailFullScreenComponent
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.details.GalleryItem
import com.garbetor.coloryourworld.shared.data.details.ShareableGalleryData
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.extensions.addStatusBarColor
import com.garbetor.thdandroidhelper.extensions.getCompatColor
import com.garbetor.thdandroidhelper.extensions.getDimension
import javax.inject.Inject
import timber.log.Timber

class ColorDetailFullScreenActivity : ColorFullScreenActivity(), MiniImageGalleryAdapter.MiniGalleryListener {

  /**
   * Inject
   * */

  @Inject
  lateinit var appConfigManager: AppConfigManager

  /**
   * Miscellaneous
   * */

  private lateinit var largeImageGalleryAdapter: LargeImageGalleryAdapter
  private lateinit var miniImageGalleryAdapter: MiniImageGalleryAdapter
  private lateinit var shareableGalleryData: ShareableGalleryData
  private val TAG = "ColorDetailFullScreenActivity"

  /**
   * Param / result
   * */

  /********* Given in *********/
  /**
   * Index of the Gallery item that is supposed to be shown in transition
   * */
  private var entryExitPosition: Int = 0

  @Inject
  lateinit var envRepo: EnvironmentRepo

  override var showNavigation: Boolean = true

  /********* Given out *********/
  /**
   * Index of the Gallery item that has been brought to the center of the screen.
   * It is handed back to the caller when this screen finishes.
   * */
  private var currentPosition: Int = 0

  /********* Returning Flag *********/

  private var isReturning: Boolean = false


  override fun getScreenNameForAnalytics(): String {
    return TAG
  }

  override fun environmentRepo(): EnvironmentRepo {
    return envRepo
  }

  override fun appConfigManager(): AppConfigManager {
    return appConfigManager
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onSafeCreate(savedInstanceState, StartupRoutingData(HomeRouter(this).primaryUri()), {
      DaggerColorDetailFullScreenComponent.builder().appComponent((application as ColorApplication).appComponent).build().inject(this)
    }, {

      setContentView(R.layout.activity_color_detail_full)
      // Postpone transition until data is ready
      ActivityCompat.postponeEnterTransition(this)
      ActivityCompat.setEnterSharedElementCallback(this, enterElementCallback)

      // Unwrap the ShareableGalleryData passed in by the caller.
      shareableGalleryData = intent.extras!!.getParcelable("KEY_GALLERY_SHARE_DATA")!!

      // Get index of Gallery item that is supposed to be shown in transition.
      entryExitPosition = intent.extras!!.getInt("KEY_GALLERY_SELECT_INDEX")

      updateStatusBar()
      setupGallery()
      resetScrolledPosition()

    })
  }

  /**
   * Change status bar to black.
   * */
  private fun updateStatusBar() {
    window.addStatusBarColor(R.color.black, R.color.black)
  }

  /**
   * When first entered, scroll gallery to current selected item.
   * */
  private fun resetScrolledPosition() {
    // If no item is marked selected, this is -1. No index matches, so every item ends up
    // unselected.
    val selectedIndex = shareableGalleryData.galleryItems.indexOfFirst { it.selected }
    onMiniGalleryItemClick(selectedIndex)
  }

  /**
   * A EnterElementCallback that exposes a View on RecyclerView to Transition System when required.
   * */
  private val enterElementCallback = object : SharedElementCallback() {

    override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {

      if (!isReturning) {

        // Entering: map the first transition name to the selected large gallery image.
        // Index is current selected Gallery image.
        val currentPosition = shareableGalleryData.galleryItems.indexOfFirst { it.selected }
        // Entering maps the selected item, not entryExitPosition. If its view holder is not laid
        // out yet, nothing is mapped and the transition keeps its default mapping.
        val view = findViewById<RecyclerView>(R.id.largeGallery).findViewHolderForAdapterPosition(currentPosition)?.itemView
            ?: return

        // Assumes at least one shared element name; an empty names list would throw here.
        sharedElements[names[0]] = view.findViewById(R.id.largeGalleryItem)

      } else {

        // Returning: look up the image currently shown by its tag.
        val mapView = "ColorTransition" + currentPosition
        // Large gallery images are found by a tag of the form "ColorTransition" plus position, so
        // position 3 looks up "ColorTransition3". If no view carries that tag, the default mapping
        // is kept.
        val newSharedElement = findViewById<RecyclerView>(R.id.largeGallery).findViewWithTag<ImageView>(mapView)
            ?: return

        // If the image being selected has changed, the SharedElements and names in
        // the transition system will need to be remapped. Default view will be returned otherwise.
        if (entryExitPosition != currentPosition) {

          // Both lists must be cleared to replace the Shared Element used by the transition system.
          names.clear()
          // The new shared element must have a transition name, otherwise this throws. The name
          // and the map key must match so the caller can pair it with its own view.
          names.add(ViewCompat.getTransitionName(newSharedElement)!!)
          sharedElements.clear()
          sharedElements[ViewCompat.getTransitionName(newSharedElement)!!] = newSharedElement
        }
      }
    }
  }


  /**
   * Use [PagerSnapHelper] to make sure that [LargeImageGalleryAdapter]
   * ALWAYS centers an image item on screen.
   * */
  private fun setupGallery() {

    // Ensures that LargeImageGallery will always make sure an item is Centered.
    val snapHelper = PagerSnapHelper()
    snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.largeGallery))

    // Change the background color behind the Large Images.
    largeImageGalleryAdapter = LargeImageGalleryAdapter(
        shareableGalleryData.galleryItems,
        entryExitPosition,
        shareableGalleryData.thdColor.bgColor())

    miniImageGalleryAdapter = MiniImageGalleryAdapter(
        shareableGalleryData.galleryItems,
        shareableGalleryData.thdColor.bgColor(),
        getCompatColor(R.color.thdOrange),
        this)

    // Setup Adapters
    findViewById<RecyclerView>(R.id.largeGallery).adapter = largeImageGalleryAdapter
    findViewById<RecyclerView>(R.id.largeGallery).addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only reacts once scrolling settles, so the selection changes once per snap rather than
        // on every scrolled pixel.
        when (newState) {
          RecyclerView.SCROLL_STATE_IDLE -> {
            val snapView = snapHelper.findSnapView(findViewById<RecyclerView>(R.id.largeGallery).layoutManager)
            var snapPosition = snapView?.let { findViewById<RecyclerView>(R.id.largeGallery).layoutManager?.getPosition(it) }
            if (snapPosition == null) {
              // Falls back to the first item when no snap view is found, for example when the list
              // is empty.
              snapPosition = 0
            }
            // The large gallery is already showing this item, so only the mini gallery and
            // currentPosition need updating.
            onMediumGalleryItemHighlighted(snapPosition)
          }
        }
      }
    })
    findViewById<RecyclerView>(R.id.miniGallery).adapter = miniImageGalleryAdapter
    findViewById<RecyclerView>(R.id.miniGallery).addItemDecoration(MiniGalleryDecoration(
        getDimension(R.dimen.mini_gallery_side_space),
        getDimension(R.dimen.mini_gallery_bottom_space)))
  }


  /**
   * User has clicked on a mini gallery item.
   * */
  override fun onMiniGalleryClick(adapterPosition: Int) {
    onMiniGalleryItemClick(adapterPosition)
  }

  /**
   * Launches the Add Image flow.
   * */
  private fun onMiniGalleryCameraClick() {
    // Logs through Timber only when a tree is planted; otherwise reports that logging was never
    // set up.
    if (Timber.treeCount() != 0) {
      Timber.d("onMiniGalleryCameraClick")
    } else {
      Log.wtf("THDLogger", "Logger has not been initialized")
    }
    val extras = ImagePickerRouter.supportedExtrasMap()
    extras["dest"] = ImagePickerDestination(
        "myspace",
        shareableGalleryData.thdColor,
        purchaseUrl = shareableGalleryData.purchaseUrl)
    ImagePickerRouter(this).start(ImagePickerRouter.Data(), extras = extras.toMap())
  }

  /**
   * User has clicked on a gallery item.  Scroll to the position.
   *
   * Changes mini gallery scroll position as well.
   * */
  private fun onMiniGalleryItemClick(position: Int) {

    // Mark Gallery Item in datum as 'selected'.
    shareableGalleryData.galleryItems = shareableGalleryData.galleryItems.mapIndexed { index, item ->
      if (index == position) {
        // Copies only the items whose flag changes, leaving at most one item selected.
        item.copy(selected = true)
      } else if (item.selected) {
        item.copy(selected = false)
      } else {
        item
      }
    }


    // Update the datum
    largeImageGalleryAdapter.galleryItems = shareableGalleryData.galleryItems
    findViewById<RecyclerView>(R.id.largeGallery).scrollToPosition(position)
    // Kept in step with the scroll so the position returned on exit matches what is on screen.
    currentPosition = position
    largeImageGalleryAdapter.notifyDataSetChanged()

    // Both adapters are given the same list so the large and mini galleries agree on the
    // selection.
    miniImageGalleryAdapter.galleryItems = shareableGalleryData.galleryItems
    miniImageGalleryAdapter.notifyDataSetChanged()
    findViewById<RecyclerView>(R.id.miniGallery).scrollToPosition(position)
  }

  /**
   * User has scrolled on Large Gallery. Display selected item on Mini Gallery.
   * */
  private fun onMediumGalleryItemHighlighted(position: Int) {
    currentPosition = position

    // Mark Gallery Item in Datum as 'selected'.
    shareableGalleryData.galleryItems = shareableGalleryData.galleryItems.mapIndexed { index, item ->
      if (index == position) {
        item.copy(selected = true)
      } else if (item.selected) {
        item.copy(selected = false)
      } else {
        item
      }
    }

    miniImageGalleryAdapter.galleryItems = shareableGalleryData.galleryItems
    miniImageGalleryAdapter.notifyDataSetChanged()
    findViewById<RecyclerView>(R.id.miniGallery).scrollToPosition(position)
  }

  /**
   * User clicks on back button.
   */

  fun onExitFullScreen(view: View) {
    onBackPressed()
  }

  /**
   * User clicks on back button with hardware.
   */

  override fun onBackPressed() {
    supportFinishAfterTransition()
    super.onBackPressed()
  }

  /**
   * Hands the entry and current positions back to the caller before finishing.
   */
  override fun finishAfterTransition() {
    // Must be set before super so the shared element callback takes the returning branch. The
    // result tells the caller which item the user entered on and which one is shown now, so it can
    // remap its own side.
    isReturning = true
    setResult(Activity.RESULT_OK, Intent().apply {
      putExtra("KEY_POSITION_BEFORE_LEAVING", entryExitPosition)
      putExtra("KEY_POSITION_CURRENT", currentPosition)
    })
    super.finishAfterTransition()
  }
}
