/*
 * Lets the user draw on one picture from a list and hands the changed list back to the caller.
 * initView reads the list and position from the intent and loads that picture with Glide into the
 * marking view. It also wires the back, clear and save buttons. Saving writes the marked bitmap to
 * a new file in the app's external Pictures folder, or the internal files folder when that is
 * unavailable, swaps that path into the list and finishes with RESULT_OK.
 */
package com.example.provider

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.module_base.activity.BaseActivity
import com.example.module_base.ext.onClick
import com.example.module_base.utils.picture.PictureUtils
import com.example.provider.router.view.MarkImageView
import java.io.File

/**
 * The teacher marks up picture "id" of "taskImgs" with a pen. "完成" saves the marked picture as a
 * local JPEG in place of its entry and returns the list as "arraylist".
 */
class ImageBigEditActivity : BaseActivity() {

    /**
     * Paths or urls of the pictures; on save the entry at index is replaced by the new file's
     * path, and the whole list is returned.
     */
    private lateinit var images: ArrayList<String>
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_big_edit)
    }

    override fun initView() {
        // Callers must pass a list with an entry at "id": a missing extra gives an empty list, and
        // images[index] then throws.
        images = intent.getStringArrayListExtra("taskImgs") ?: arrayListOf()
        index = intent.getIntExtra("id", 0)
        val markView = findViewById<MarkImageView>(R.id.image_edit_view)
        findViewById<ImageView>(R.id.image_edit_back).onClick { finish() }
        findViewById<TextView>(R.id.image_edit_clear).onClick { markView.clear() }
        findViewById<TextView>(R.id.image_edit_save).onClick {
            // markedBitmap() is null until Glide has delivered the picture, so a tap before then
            // does nothing.
            val marked = markView.markedBitmap() ?: return@onClick
            // The current time in milliseconds in the name makes each save a new file instead of
            // overwriting an earlier one.
            val file = File(getExternalFilesDir("Pictures") ?: filesDir, "marked_${System.currentTimeMillis()}.jpeg")
            PictureUtils().qualityCompress(marked, file)
            images[index] = file.absolutePath
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("arraylist", images))
            finish()
        }
        // Loading asBitmap into a CustomTarget hands the decoded Bitmap to the marking view, which
        // draws it itself instead of an ImageView.
        Glide.with(this).asBitmap().load(images[index]).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                markView.setBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    override fun onNetChange(netWorkState: Boolean) {
    }
}
