/*
 * Shows a feedback form where the user writes a message, picks a positive or negative rating,
 * optionally attaches a gallery image, and sends it through norneNoController. Tapping the image
 * asks for both storage permissions via Dexter and opens the image picker only if neither was
 * denied. onActivityResult turns the picked URI into a File kept in imageFile, which sendFeedback
 * later reads to choose between the plain command and the image command. A progress view is shown
 * before each request and hidden by RequestListener, which closes the activity on success or shows
 * an error snackbar otherwise.
 */
package com.norneno.presentation.feature.feedback.fragment

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton

import com.norneno.R
import com.norneno.analytics.eventprovider.FeedBackEvents
import com.norneno.data.dto.feedback.FeedBackType
import com.norneno.data.ws.response.SendFeedBackResponse
import com.norneno.domain.Globals
import com.norneno.domain.background.ErrorLoadListener
import com.norneno.domain.command.SendFeedBackCommand
import com.norneno.domain.command.SendFeedbackWithImageCommand
import com.norneno.extension.gone
import com.norneno.extension.visible
import com.norneno.presentation.base.dialog.MessageDialog
import com.norneno.presentation.base.fragment.BaseFragment
import com.norneno.presentation.base.view.WebImageView
import com.norneno.presentation.utils.ImageUtils
import com.norneno.presentation.utils.SnackBarManagers
import com.norneno.uikit.snakbar.ExtendedSnackBar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener
import com.octo.android.robospice.persistence.exception.SpiceException

import java.io.File

class SendFeedBackFragment : BaseFragment() {

    companion object {
        /**
         * canonicalName is a nullable Java API, so !! is needed; it is non-null for a named
         * top-level class like this one.
         */
        val TAG: String = SendFeedBackFragment::class.java.canonicalName!!

        fun newInstance() = SendFeedBackFragment()
    }

    private lateinit var positiveButton: RadioButton
    private lateinit var negativeButton: RadioButton
    private lateinit var textFeedBack: MultiAutoCompleteTextView
    private lateinit var attachImageView: WebImageView
    /**
     * Null means no attachment. Only onActivityResult sets it, and it goes back to null when a
     * pick does not produce an existing file.
     */
    private var imageFile: File? = null
    private lateinit var progressView: View

    /**
     * Throws if the fragment is detached, because of activity!!, or if the application object is
     * not Globals.
     */
    override fun injectDi() = (activity!!.application as Globals).appComponent.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_send_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar_send_feedback).setNavigationOnClickListener {
            activity!!.finish()
        }
        positiveButton = view.findViewById(R.id.button_positive)
        negativeButton = view.findViewById(R.id.button_negative)
        textFeedBack = view.findViewById(R.id.feedback_text)
        attachImageView = view.findViewById(R.id.feedback_attach_image)
        attachImageView.setDefaultImageResource(R.drawable.add_image)
        attachImageView.setOnClickListener { checkPermissionStorage(view) }
        progressView = view.findViewById(R.id.progress_view_send_feedback)
        // The analytics event fires before validation, so rejected taps are counted too. Text is
        // checked before the rating, so if both are missing only the empty-message notice appears.
        // Whitespace-only text such as " " is not empty and passes.
        view.findViewById<View>(R.id.feedback_send).setOnClickListener {
            FeedBackEvents.clickSendFeedBack()
            val text = textFeedBack.text.toString()
            if (text.isEmpty()) {
                showNotice(R.string.feedback_empty_message, false)
            } else {
                val type = getTypeFeedBack()
                if (type == null) {
                    showNotice(R.string.feedback_none_type, false)
                } else {
                    sendFeedback(text, type)
                }
            }
        }
    }

    private fun checkPermissionStorage(view: View) {
        // Runs alongside the snackbar listener in one composite, so a denial both keeps the picker
        // closed and shows the settings snackbar.
        val checkListener = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // Open the picker only if neither storage permission was denied
                val isPermissionDenied = report.deniedPermissionResponses.firstOrNull {
                    it.permissionName == READ_EXTERNAL_STORAGE || it.permissionName == WRITE_EXTERNAL_STORAGE
                }
                if (isPermissionDenied == null) {
                    showFileChooser()
                }
            }

            // The token must be either continued or cancelled; showPermissionRationale does this
            // from the dialog.
            override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>,
                                                            token: PermissionToken) {
                showPermissionRationale(token)
            }
        }
        // Shows a snackbar on the root view whenever any requested permission is denied, with a
        // button that opens the app settings.
        val permissionsListener = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(view.rootView as ViewGroup,
                R.string.permission_snackbar_message)
                .withOpenSettingsButton(R.string.permission_snackbar_button)
                .build()
        Dexter.withActivity(activity)
                .withPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                .withListener(CompositeMultiplePermissionsListener(checkListener, permissionsListener))
                .check()
    }

    /**
     * Dismissing the dialog without a button, such as by back or an outside tap, still cancels the
     * request through the dismiss listener.
     */
    private fun showPermissionRationale(token: PermissionToken) {
        AlertDialog.Builder(activity!!)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setNegativeButton(R.string.permission_cancel, { dialog, _ ->
                    dialog.dismiss()
                    token.cancelPermissionRequest()
                })
                .setPositiveButton(R.string.permission_resolve, { dialog, _ ->
                    dialog.dismiss()
                    token.continuePermissionRequest()
                })
                .setOnDismissListener { token.cancelPermissionRequest() }
                .show()
    }

    /**
     * Progress is only hidden in RequestListener callbacks, so it stays visible until the
     * controller reports back. Each send builds a new listener bound to the current activity.
     */
    private fun sendFeedback(text: String, type: FeedBackType) {
        showProgress()
        if (imageFile != null) {
            // imageFile is a mutable property, so it cannot be smart-cast; the !! relies on the
            // null check just above on the same thread.
            val command = SendFeedbackWithImageCommand(activity!!, text, type, imageFile!!)
            norneNoController.execute(command, RequestListener(activity!!))
        } else {
            val command = SendFeedBackCommand(activity!!, text, type)
            norneNoController.execute(command, RequestListener(activity!!))
        }
    }

    /**
     * Validation notices pass false and show plain text. Send and attach errors pass true, which
     * adds an action that replaces the snackbar with a MessageDialog showing the same string.
     */
    private fun showNotice(resId: Int, isNeedAction: Boolean) {
        val snackBar = ExtendedSnackBar(activity, resId, 0)
        if (isNeedAction) {
            snackBar.setAction(R.string.general_showing) {
                snackBar.dismiss()
                MessageDialog(activity!!, resId).show()
            }
        }
        SnackBarManagers.show(snackBar.snackBar)
    }

    /**
     * The positive button wins if both report checked. Null means no rating was chosen, and the
     * send click rejects it with feedback_none_type.
     */
    private fun getTypeFeedBack(): FeedBackType? {
        return if (positiveButton.isChecked) {
            FeedBackType.POSITIVE
        } else {
            if (negativeButton.isChecked) {
                FeedBackType.NEGATIVE
            } else {
                null
            }
        }
    }

    private fun showProgress() {
        progressView.visible()
    }

    private fun hideProgress() {
        progressView.gone()
    }

    /**
     * The result comes back through onActivityResult under ATTACH_IMAGE_CODE.
     */
    private fun showFileChooser() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = TYPE_IMAGE
        startActivityForResult(intent, ATTACH_IMAGE_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with this request code but not RESULT_OK, such as a cancelled pick, falls
        // through to super. In that case imageFile keeps its previous value.
        if (requestCode == ATTACH_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            // A null intent or URI is ignored silently, leaving any earlier attachment in place.
            if (data != null && data.data != null) {
                // The previous attachment and its preview are dropped even when this pick yields no
                // usable file.
                imageFile = ImageUtils.getImageFileFromContentURI(activity!!, data.data)
                if (imageFile != null && imageFile!!.isFile) {
                    // The preview is loaded from the content URI string, not from the file. The
                    // return skips the reset below.
                    attachImageView.setImageUrl(data.dataString, true)
                    return
                }
                imageFile = null
                attachImageView.setImageUrl(null, true)
                showNotice(R.string.error_adding_image, true)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * An inner class, so callbacks can reach the fragment's progress view, showNotice and host
     * activity.
     */
    private inner class RequestListener(activity: Activity)
        : ErrorLoadListener<SendFeedBackResponse>(activity) {

        override fun onFailure(throwable: Throwable) {
            // The base class handles the failure first. Only SpiceException gets an on-screen
            // notice; other throwables just hide the progress.
            super.onFailure(throwable)
            FeedBackEvents.finishSendFeedBackFailure()
            hideProgress()
            if (throwable is SpiceException) {
                showNotice(R.string.error_send_feedback, true)
            }
        }

        override fun onSuccess(answer: SendFeedBackResponse) {
            FeedBackEvents.finishSendFeedBackSuccess()
            hideProgress()
            // A response with isSuccess false shows the same error as a failed request and keeps
            // the form filled in, so the user can send again.
            if (answer.isSuccess) {
                this@SendFeedBackFragment.activity!!.finish()
            } else {
                showNotice(R.string.error_send_feedback, true)
            }
        }
    }
}

/**
 * Request code matched in onActivityResult to recognise the image picker's result.
 */
private const val ATTACH_IMAGE_CODE = 0

/**
 * MIME filter set on the picker intent so that only images are offered.
 */
private const val TYPE_IMAGE = "image/*"
