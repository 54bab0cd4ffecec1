/*
 * Lets the user take a photo with the camera or pick an image from the device gallery or from
 * imported Pinterest boards, then passes the chosen image's path to ColorMatchActivity or
 * SIIMSActivity, depending on the destination read from the launching intent. onCreate resolves
 * that destination, injects dependencies and wires the camera and button listeners. onStart then
 * asks for storage and camera permissions, and only once they are granted does it start the camera
 * and build the bottom sheet with its gallery grid and board-name strip. A captured JPEG stays in
 * memory until the user confirms it; a remote pin is reused from filesDir or first downloaded
 * there through a Picasso target. currentSelection records which gallery source is shown, so
 * choosing the same source again does not rebuild the adapter.
 */
package com.garbetor.coloryourworld.activities.camera

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Flash
import com.otaliastudios.cameraview.SessionType
import com.otaliastudios.cameraview.SizeSelector
import com.otaliastudios.cameraview.SizeSelectors
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchActivity
import com.garbetor.coloryourworld.activities.myspace.SIIMSActivity
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorFullScreenActivity
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.HomeRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.di.DaggerCameraActivityComponent
import com.garbetor.coloryourworld.home.fragments.pinterest.PinterestRepo
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.coloryourworld.utils.getAllGalleryImagesUri
import com.garbetor.thdandroidhelper.extensions.getScreenHeight
import com.garbetor.thdandroidhelper.extensions.getScreenWidth
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeInvisible
import com.garbetor.thdandroidhelper.extensions.makeVisible
import com.garbetor.thdandroidhelper.utils.RecyclerGridDecoration

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_image_picker.*
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class ImagePickerActivity : ColorFullScreenActivity(), CoroutineScope,
    GalleryRecyclerAdapter.ItemClickListener,
    BoardNamesAdapter.ItemClickListener {

    /**
     * Set while routeToDestination builds and starts the next activity, so a second call during
     * that work does nothing.
     */
    private var routingInProgress: Boolean = false

    override var showNavigation: Boolean = true

    override fun environmentRepo(): EnvironmentRepo = envRepo

    override fun appConfigManager(): AppConfigManager = appConfigManager

    override fun getScreenNameForAnalytics(): String = TAG

    private val TAG = "ImagePickerActivity"

    @Inject
    lateinit var repo: PinterestRepo

    /**
     * Parent job of coroutineContext, so coroutines started with launch from this activity run on
     * the main thread under this job.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext = Dispatchers.Main + job

    /**
     * Resolved at the top of onCreate and later replaced by copies that carry the chosen local
     * image path.
     */
    private lateinit var destination: ImagePickerDestination

    /**
     * Path returned by FileUtils when the user confirms a captured photo; routing happens only
     * when it is non-null.
     */
    var createdImagePath: String? = null

    @Inject
    lateinit var envRepo: EnvironmentRepo

    @Inject
    lateinit var appConfigManager: AppConfigManager

    /**
     * Injected board list; when it is empty, the pins tab shows the connect or finish-setup layout
     * instead of images.
     */
    @Inject
    lateinit var pinterestBoards: List<MappedPinterestBoard>

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var picasso: Picasso

    /**
     * Also stored as the tag of imagePickerText. Picasso keeps only a weak reference to a Target,
     * so without a strong reference the download could be dropped before onBitmapLoaded runs.
     */
    lateinit var picassoTarget: PicassoTarget

    /**
     * Board ids split from the colon-separated "PINTEREST_IMPORTED_BOARDS_ID" preference; null
     * when that preference is absent.
     */
    var importedBoardIds: List<String>? = null

    /**
     * JPEG bytes from the latest capture, set in onPictureTaken and read when the user taps the
     * looks-good button.
     */
    lateinit var currentBitMapFromCamera: ByteArray

    private lateinit var boardNamesAdapter: BoardNamesAdapter

    /**
     * Gallery source currently shown; refreshGallery compares against it and skips rebuilding when
     * the same source is chosen again.
     */
    var currentSelection = -2

    private lateinit var cameraView: CameraView

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // The "dest" extra is read only when the intent carries data; a missing or null value
        // falls back to the "colormatch" destination.
        destination = if (intent.data != null) {
            (ImagePickerRouter.getExtrasData(intent)["dest"] as ImagePickerDestination?)
                    ?: ImagePickerDestination("colormatch")
        } else {
            ImagePickerDestination(dest="colormatch")
        }
        // Puts the resolved destination into the extras map, so the routing data given to
        // onSafeCreate matches what this activity will use.
        val extraDataMap = ImagePickerRouter.supportedExtrasMap().apply {
            put("dest", destination)
        }

        // onPreCreate injects dependencies before onPostCreate runs, because onPostCreate reads
        // the injected sharedPreferences and pinterestBoards.
        onSafeCreate(
            savedInstanceState = savedInstanceState,
            routingData = StartupRoutingData(
                destination = ImagePickerRouter(this).primaryUri(),
                extras = extraDataMap.toMap()
            ),
            onPreCreate = {
                includeDependencies(savedInstanceState)
            },
            onPostCreate = {
                setContentView(R.layout.activity_image_picker)
                cameraView = findViewById<View>(R.id.cameraView) as CameraView
                cameraView.setSessionType(SessionType.PICTURE)
                cameraView.addCameraListener(CameraStates())
                val sizeSelector: SizeSelector = SizeSelectors.and(
                    SizeSelectors.maxWidth(getScreenWidth()),
                    SizeSelectors.maxHeight(getScreenHeight())
                )
                cameraView.setPictureSize(sizeSelector)
                val importedPinterestBoardsId = sharedPreferences.getString("PINTEREST_IMPORTED_BOARDS_ID", null)
                importedBoardIds = importedPinterestBoardsId?.split(":")

                val take: ImageView = findViewById(R.id.colorCameraTakePicture)

                take.setOnClickListener {
                    // Permissions are checked again at tap time, because they can be revoked after
                    // onStart granted them.
                    val isPermissionsGranted =
                        doubleCheckPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )

                    if (isPermissionsGranted) {
                        // If the camera is stopped, for example after a capture, the first tap
                        // only restarts it. A capture delivers its bytes later, through
                        // CameraStates.onPictureTaken.
                        if (cameraView.isStarted) {
                            cameraView.capturePicture()
                            // Hides the flash toggle and the bottom sheet while the capture is in
                            // flight.
                            goneVisibilityCameraRoll(true)
                        } else {
                            cameraView.start()
                        }
                    } else {
                        exitOnPermissionDenied()
                    }
                }

                camera_looksGood.setOnClickListener {
                    // Saves the confirmed bytes through FileUtils and routes only when a path
                    // comes back.
                    createdImagePath = FileUtils.createTHDCMAndSaveFile(currentBitMapFromCamera)
                    createdImagePath?.let { it1 -> routeToDestination(it1) }
                }

                imagePickerClose.setOnClickListener {
                    onBackPressed()
                }

                cameraRetake.setOnClickListener {
                    // Retake undoes what onPictureTaken changed: it restarts the preview and
                    // restores the shutter, bottom sheet, flash, close button and title.
                    cameraView.start()
                    showTakePictureIcon()
                    goneVisibilityCameraRoll(false)
                    showImagePickerClose(true)
                    setImagePickerTitle()
                }

                tv_camera_roll_for_siims.setOnClickListener {
                    // bottomSheetBehavior exists only after initBottomSheet has run, which happens
                    // once permissions are granted, so each handler checks isInitialized first.
                    if(::bottomSheetBehavior.isInitialized) {
                        if(bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                ll_camera_roll.setOnClickListener {
                    if(::bottomSheetBehavior.isInitialized && bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    rv_board_names.makeGone()
                    // Switches to the camera roll; refreshGallery does nothing if the camera roll
                    // is already shown.
                    refreshGallery(CAMERA_ROLL_INDEX)
                    v_underline_1.makeVisible()
                    v_underline_2.makeGone()
                    cl_empty_gallery.makeGone()
                }

                ll_my_pinterest.setOnClickListener {
                    if(::bottomSheetBehavior.isInitialized && bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    rv_board_names.makeVisible()
                    v_underline_1.makeGone()
                    v_underline_2.makeVisible()
                    // With no boards, the connect button opens the Pinterest authorization page in
                    // a browser and closes the picker, and finish-setup returns to the home
                    // screen.
                    if (pinterestBoards.size == 0) {
                        cl_connect_with_pinterest.setOnClickListener {
                            var intent =
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                        "https://www.pinterest.com/oauth/?response_type=code&client_id=YOUR_PINTEREST_APP_ID&redirect_uri=https://www.store.example/projectcolormatch"
                                    )
                                )
                            startActivity(intent)
                            finish()
                        }
                        tv_finish_setup.setOnClickListener {
                            HomeRouter(this).start(
                                HomeRouter.Data(
                                    HomeRouter.buildUri(
                                        "ImagePicker"
                                    )
                                )
                            )
                            finish()
                        }
                        showEmptyLayout()
                    }
                    // The board strip counts positions one higher than the gallery index. For
                    // example, initialSelection 3 gives the strip selection 4, and switching back
                    // to this tab refreshes gallery index 4 - 1 = 3.
                    refreshGallery(boardNamesAdapter.currentSelection - 1)
                }

                // flash starts in auto mode
                imagePickerFlash.isSelected = true
                cameraView.setFlash(Flash.AUTO)
                imagePickerFlash.setOnClickListener {
                    // The selected state means Flash.AUTO, and the unselected state means
                    // Flash.OFF.
                    imagePickerFlash.isSelected = !imagePickerFlash.isSelected
                    if (imagePickerFlash.isSelected)
                        cameraView.setFlash(Flash.AUTO)
                    else
                        cameraView.setFlash(Flash.OFF)
                }
                setImagePickerTitle()
            }
        )
    }

    /**
     * Shows the empty-gallery state. With a stored access token, the second title and explanation
     * show with only the finish-setup action. Without a token, the connect button and the
     * reassurance text show instead.
     */
    private fun showEmptyLayout() {
        cl_empty_gallery.makeVisible()
        if(sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null) != null) {
            tv_pinterest_title.text = this.resources.getText(R.string.pinterest_title_2)
            tv_connect_explanation.text = this.resources.getText(R.string.pinterest_connect_explanation_2)
            tv_dont_worry.makeGone()
            cl_connect_with_pinterest.makeGone()
            tv_finish_setup.makeVisible()
        }
        else {
            tv_pinterest_title.text = this.resources.getText(R.string.pinterest_title)
            tv_connect_explanation.text = this.resources.getText(R.string.pinterest_connect_explanation)
            tv_dont_worry.makeVisible()
            cl_connect_with_pinterest.makeVisible()
            tv_finish_setup.makeGone()
        }
    }

    /**
     * The local name is the URL's last path segment under filesDir, so a pin fetched before is
     * reused without a network call. For example, ".../b/pin.jpg" maps to filesDir/pin.jpg.
     */
    private fun downloadRemoteImage(url: String) {
        fl_pin_downloading.makeVisible()
        val content = filesDir
        val path = Uri.parse(url).lastPathSegment
        val file = File(content, path)
        if (file.exists()) {
            logDebug("file exists")
            // The reuse path opens ColorMatchActivity whatever the destination, with fileName
            // cleared and isDownloaded set, the same extras PicassoTarget sends after a download.
            val intent = Intent(this, ColorMatchActivity::class.java)
            intent.putExtra(
                "KEY_IMAGE_PICKER_DATA", (destination.copy(localImageUri = file.absolutePath, fileName = null, isDownloaded = true)))
            startActivity(intent)
            finish()
        } else {
            logDebug("file not exist")
            picassoTarget = PicassoTarget(file, this, destination)
            imagePickerText.tag = picassoTarget
            picasso.load(url).into(picassoTarget)
        }
    }

    /**
     * For "colormatch", the camera-roll link is hidden. For any other destination it is shown, and
     * the first underline is removed.
     */
    private fun setImagePickerTitle() {
        if (destination.dest == "colormatch") {
            changeImagePickerTitle(getString(R.string.color_match_camera_tittle))
            tv_camera_roll_for_siims.makeGone()
        }
        else {
            changeImagePickerTitle(getString(R.string.color_myspace__camera_tittle))
            tv_camera_roll_for_siims.makeVisible()
            v_underline_1.makeGone()
        }
    }

    /**
     * Positions from the board-name strip go straight to refreshGallery as the gallery index.
     */
    override fun onBoardNameClick(position: Int) {
        logDebug("position " + position)
        refreshGallery(position)
    }

    /**
     * Only onPictureTaken adds behaviour; the other callbacks just call the base listener.
     */
    inner class CameraStates : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            super.onCameraOpened(options)
        }

        override fun onCameraClosed() {
            super.onCameraClosed()
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
        }

        /**
         * Stores the bytes, then switches the UI to confirmation on the main thread: it hides the
         * shutter, stops the preview, hides the close button and sets the confirm title.
         */
        override fun onPictureTaken(jpeg: ByteArray) {
            super.onPictureTaken(jpeg)
            currentBitMapFromCamera = jpeg
            launch(Dispatchers.Main) {
                logDebug(createdImagePath.toString())
                hideTakePictureIcon()
                cameraView.stop()
                showImagePickerClose(false)
                changeImagePickerTitle(getString(R.string.color_confirm_camera_tittle))
            }
        }
    }

    /**
     * Copies the path into destination so the extra carries it. "colormatch" opens
     * ColorMatchActivity, and any other destination opens SIIMSActivity.
     */
    private fun routeToDestination(path: String) {
        if (!routingInProgress) {
            routingInProgress = true
            destination = destination.copy(localImageUri = path)
            val intent: Intent
            if (destination.dest == "colormatch") {
                intent = Intent(this, ColorMatchActivity::class.java)
            }
            else {
                intent = Intent(this, SIIMSActivity::class.java)
            }
            intent.putExtra("KEY_IMAGE_PICKER_DATA", (destination))
            startActivity(intent)
            routingInProgress = false
            finish()
        }
    }

    private lateinit var galleryAdapter: GalleryRecyclerAdapter

    private fun includeDependencies(savedInstanceState: Bundle?) {
        // Builds the activity's Dagger component from the application's appComponent and fills the
        // @Inject fields; this must happen before any injected field is read.
        DaggerCameraActivityComponent.builder().appComponent((application as ColorApplication).appComponent).build().inject(this)
    }

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    private fun initBottomSheet() {

        // The sheet starts collapsed, and its callback swaps the indicator icon on each collapse
        // or expand.
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // swap the indicator icon as the sheet collapses or expands
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> cameraRollIndicator.setImageResource(R.drawable.camera_disclosure_indicator)
                    BottomSheetBehavior.STATE_EXPANDED -> cameraRollIndicator.setImageResource(R.drawable.camera_roll_disclosure_indicator_down)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Tapping the sheet or its indicator toggles between expanded and collapsed; other states,
        // such as dragging or settling, are ignored.
        bottom_sheet.setOnClickListener {
            if(bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            else if(bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        cameraRollIndicator.setOnClickListener {
            if(bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            else if(bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        prepareBottomSheetData()
    }

    /**
     * Picks the first gallery source from destination.boardId. ALL_PINS selects ALL_MY_PINS_INDEX,
     * and an id matching a board selects that board's index; the last match wins. For example,
     * boardId equal to pinterestBoards[2].id gives 2. Without a boardId, the camera roll is shown
     * and currentSelection is left unchanged.
     */
    private fun prepareBottomSheetData() {
        var initialSelection = CAMERA_ROLL_INDEX
        val boardId = destination.boardId
        if(boardId != null) {
            if(boardId == ALL_PINS)
                initialSelection = ALL_MY_PINS_INDEX
            for( (index, items) in pinterestBoards.withIndex()) {
                if(boardId == items.id) {
                    initialSelection = index
                }
            }
            currentSelection = initialSelection
        }
        galleryAdapter = GalleryRecyclerAdapter(this, getAllGalleryImagesUri(this), pinterestBoards, importedBoardIds, initialSelection, this@ImagePickerActivity)
        val columnCount = 5
        galleryGridView.layoutManager = GridLayoutManager(this, columnCount)
        // initBottomSheet runs on every granted onStart, so the decoration is added only once to
        // keep spacing from stacking.
        if (galleryGridView.itemDecorationCount == 0) {
            galleryGridView.addItemDecoration(
                RecyclerGridDecoration(2, this)
            )
        }


        galleryGridView.adapter = galleryAdapter
        galleryGridView.isFocusable = false

        if(initialSelection != CAMERA_ROLL_INDEX) {
            // The board strip is given initialSelection + 1, matching its one-higher position
            // numbering.
            boardNamesAdapter = BoardNamesAdapter(this, pinterestBoards, importedBoardIds, (initialSelection+1))

        }
        else {
            boardNamesAdapter = BoardNamesAdapter(this, pinterestBoards, importedBoardIds)

        }
        boardNamesAdapter.setClickListener(this)
        rv_board_names.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_board_names.isNestedScrollingEnabled = false
        rv_board_names.adapter = boardNamesAdapter
        rv_board_names.isFocusable = false

        // When the picker starts on a board or on all pins, the sheet opens on the pins tab and
        // the strip scrolls to the selected entry.
        if(initialSelection != CAMERA_ROLL_INDEX) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            rv_board_names.makeVisible()
            v_underline_1.makeGone()
            v_underline_2.makeVisible()
            rv_board_names.scrollToPosition(initialSelection+1)
        }

        // The empty layout appears only when the pins tab is the starting source and no boards
        // exist.
        if(initialSelection != CAMERA_ROLL_INDEX) {
            if (pinterestBoards.size == 0) {
                showEmptyLayout()
            }
        }
    }

    /**
     * Inverse of hideTakePictureIcon: it shows the shutter and the sheet and hides the
     * confirmation controls.
     */
    fun showTakePictureIcon() {
        bottom_sheet.visibility = View.VISIBLE
        camera_conformation.visibility = View.GONE
        colorCameraTakePicture.visibility = View.VISIBLE
    }

    /**
     * Used after a capture: the sheet becomes invisible but keeps its space, and the confirmation
     * controls replace the shutter.
     */
    fun hideTakePictureIcon() {
        bottom_sheet.visibility = View.INVISIBLE
        camera_conformation.visibility = View.VISIBLE
        colorCameraTakePicture.visibility = View.GONE
    }

    /**
     * Adds the slide-out-to-bottom exit animation, then finishes explicitly after the base
     * handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
        finish()
    }

    override fun finish() {
        super.finish()
    }

    override fun onItemClick(uri: Uri) {
        val scheme = uri.scheme
        if (scheme.contains("http")) {
            downloadRemoteImage(uri.toString())
        } else {
            val path = uri.path
            routeToDestination(path)
        }
    }

    /**
     * Without a remote URL, the camera flow runs behind a permission request. With one, the pin is
     * downloaded directly, and the camera and bottom sheet are never set up.
     */
    override fun onStart() {
        if (destination.remoteImageUrl.isNullOrEmpty()) {  // local image
            showTakePictureIcon()
            askPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA) {
                // The permission result can arrive after the activity started finishing; in that
                // case nothing is started.
                if (isFinishing) {
                    logDebug("Permission is finishing")
                    return@askPermission
                }
                // The library result is checked against the current system state before the camera
                // and the bottom sheet start.
                if (it.isAccepted && doubleCheckPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    //all permissions already granted or just granted
                    logDebug("Permission accepted $it")
                    cameraView.start()
                    initBottomSheet()
                } else {
                    logDebug("Permission exit 1")
                    exitOnPermissionDenied() //leave the picker if one permission is not granted
                }
            }.onDeclined { e ->
                if (isFinishing) {
                    return@onDeclined
                }
                logDebug("Permission declined -- $e")

                // Entries in the denied or forever-denied list trigger the exit here.
                if (e.denied.isNotEmpty() || e.foreverDenied.isNotEmpty()) {
                    logDebug("Permission exit 2")
                    exitOnPermissionDenied() //leave the picker if one permission is not granted
                }
            }
        } else {
            logDebug("picasso is downloading original pinterest image")
            downloadRemoteImage(destination.remoteImageUrl!!)
        }
        super.onStart()
    }

    /**
     * Stops the camera whenever the activity leaves the foreground. The isInitialized check covers
     * a create that never reached onPostCreate.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (::cameraView.isInitialized) cameraView.stop()
        }  catch (e: Exception) {}

    }

    override fun onStop() {
        super.onStop()
        try {
            if (::cameraView.isInitialized) cameraView.stop()
        }  catch (e: Exception) {}
    }

    /**
     * Releases the camera resources once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (::cameraView.isInitialized) cameraView.destroy()
        } catch (e: Exception) {}
    }

    /**
     * Shows a toast asking the user to enable permissions, then leaves through onBackPressed,
     * which plays its exit animation.
     */
    private fun exitOnPermissionDenied(){
        Toast.makeText(this, "Please enable permissions from your device settings", Toast.LENGTH_LONG).show()
        onBackPressed()
    }

    /**
     * Returns true only if none of the given permissions is denied; an empty argument list gives
     * true.
     */
    private fun doubleCheckPermissions(vararg permissions: String): Boolean {
        return permissions.firstOrNull { isPermissionDenied(it) } == null
    }

    private fun isPermissionDenied(string:String):Boolean {
        return ContextCompat.checkSelfPermission(this, string) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Uses invisible rather than gone, so the flash icon keeps its layout space.
     */
    fun hideFlashIcon(doHide: Boolean) {
        if (doHide)
            imagePickerFlash.makeInvisible()
        else
            imagePickerFlash.makeVisible()
    }

    /**
     * true makes the close button visible and false makes it invisible.
     */
    fun showImagePickerClose(isShow: Boolean) {
        imagePickerClose.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun changeImagePickerTitle(title: String) {
        imagePickerText.text = title
    }

    /**
     * true hides the flash toggle and removes the bottom sheet from the layout; false restores
     * both.
     */
    fun goneVisibilityCameraRoll(doGone: Boolean) {
        hideFlashIcon(doGone)
        if (doGone)
            bottom_sheet.visibility = View.GONE
        else
            bottom_sheet.visibility = View.VISIBLE
    }

    /**
     * Choosing the same index does nothing. Otherwise it builds a new adapter with a freshly
     * queried gallery URI list and the given source index.
     */
    private fun refreshGallery(index: Int) {
        if(currentSelection == index) {
            return
        }
        currentSelection = index
        galleryAdapter = GalleryRecyclerAdapter(this, getAllGalleryImagesUri(this), pinterestBoards, importedBoardIds, index, this@ImagePickerActivity)
        galleryGridView.adapter = galleryAdapter
    }

    /**
     * A nested class that is not inner, so it holds the activity explicitly to start
     * ColorMatchActivity and finish the picker once the file is written.
     */
    class PicassoTarget(val file: File, val act: ImagePickerActivity, val destination: ImagePickerDestination) : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            logDebug("file onPrepareLoad")
        }

        /**
         * A failure is only logged, and no navigation happens.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            logDebug("file fetch original image failed")
        }

        /**
         * The bitmap is written as a JPEG at quality 100. ColorMatchActivity opens only when the
         * write succeeded; otherwise the partial file is removed. This path always goes to
         * ColorMatchActivity, whatever the destination.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            logDebug("file fetched original image")
            try {
                val written = FileOutputStream(file).use { ostream ->
                    val ok = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, ostream) == true
                    ostream.flush()
                    ok
                }
                if (!written) {
                    file.delete()
                    return
                }
            } catch (e: Exception) {
                logDebug("file Exception " + e.localizedMessage)
                file.delete()
                return
            }
            logDebug("file path " + file.absolutePath)
            val intent = Intent(act, ColorMatchActivity::class.java)
            intent.putExtra("KEY_IMAGE_PICKER_DATA", (destination.copy(localImageUri = file.absolutePath, fileName = null, isDownloaded = true)))
            act.startActivity(intent)
            act.finish()
        }
    }
}

/**
 * Same key that the intents in this file pass as a literal string.
 */
const val KEY_IMAGE_PICKER_DATA = "KEY_IMAGE_PICKER_DATA"

// Logs through Timber, or warns when no tree has been planted yet
private fun logDebug(message: String) {
    if (Timber.treeCount() != 0) {
        Timber.d(message)
    } else {
        Log.wtf("THDLogger", "Logger has not been initialized")
    }
}
