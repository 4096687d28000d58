/*
 * Lists RechargeViewModel's products in a RecyclerView and turns the pay button into a purchase of
 * the last tapped product. Paying opens PayTypeDialog, and its choice launches preCreateCoroutine.
 * Results then arrive through two observers: perCreateResult shows an Alipay QR code in
 * PriceCodeDialog, and payResult hands the order to PayStub. A paid result launches
 * paySuccessCoroutine and then shows PlayResultDialog, whose confirm closes the screen, while an
 * unpaid result offers GoPayDialog to pay the same order again.
 */
package com.dalbevia.gptcode.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.Toast
import app.dialog.GoPayDialog
import app.dialog.NoticeDialog
import app.dialog.PayTypeDialog
import app.dialog.PlayResultDialog
import app.dialog.PriceCodeDialog
import app.listeners.ActivityObserver
import app.listeners.DialogClickListener
import app.listeners.ProductClickListener
import app.listeners.RechargeClickListener
import app.listeners.SessionObserver
import app.ui.ProductAdapter
import app.view.TitleBinding
import billing.PayStub
import com.dalbevia.common.BaseActivity
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.data.PayData
import com.dalbevia.gptcode.data.PerCreateResultData
import com.dalbevia.gptcode.data.ProductData
import login.ProductIgnoreErrorHandler
import unnamed.ProductListCoroutine
import unnamed.RechargeErrorToastHandler
import unnamed.RechargeViewModel
import unnamed.ToastUtils
import unnamed.paySuccessCoroutine
import unnamed.paySuccessErrorHandler
import unnamed.preCreateCoroutine

/**
 * Products to choose from; pay picks Alipay or WeChat, creates the order and hands it to the
 * payment app. A paid order is reported to the server and ends in PlayResultDialog.
 */
class RechargeActivity : BaseActivity<RechargeViewModel>() {

    /**
     * Set in onCreate; because it is lateinit, it cannot be read before then.
     */
    lateinit var binding: TitleBinding
    /**
     * Created with the activity, before onCreate, so the RecyclerView and the product listener set
     * up later both use this one adapter.
     */
    val adapter = ProductAdapter()

    override fun createViewModel() = RechargeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_recharge, null) as ConstraintLayout
        binding = TitleBinding(root, root.findViewById(R.id.recharge_pay), root.findViewById(R.id.recharge_title), root.findViewById(R.id.recharge_help))
        setContentView(binding.root)
        binding.titleView.setTitle(getString(R.string.acct_recharge))
        // The list is not part of TitleBinding, so it is looked up on root directly.
        val list = root.findViewById<RecyclerView>(R.id.recharge_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Until a product is chosen, pay only asks for one; the choice then binds pay to it.
        binding.labelView.setOnClickListener(DialogClickListener(1, this))
        // Each product tap replaces the pay listener, so the product tapped last is the one paid
        // for; nothing here brings back the no-product listener.
        adapter.listener = object : ProductAdapter.OnProductClickListener {
            override fun onProductClick(item: ProductData) =
                binding.labelView.setOnClickListener(ProductClickListener(item, this@RechargeActivity, 0))
        }
        binding.descriptionView.setOnClickListener(RechargeClickListener(this, 0))
        root.findViewById<View>(R.id.recharge_notice).setOnClickListener(RechargeClickListener(this, 1))
        // A null list becomes an empty one, and every emission redraws the whole list through
        // notifyDataSetChanged.
        viewModel.productList.observe(this, ActivityObserver(3, { items: ArrayList<ProductData>? ->
            adapter.items = items ?: ArrayList()
            adapter.notifyDataSetChanged()
        }))
        // Null orders are ignored, and each non-null order opens a new PriceCodeDialog.
        viewModel.perCreateResult.observe(this, SessionObserver(3, { order: PerCreateResultData? ->
            if (order != null) showPriceCode(order)
        }))
        // Null orders are ignored, and each non-null order starts a new payment.
        viewModel.payResult.observe(this, SessionObserver(4, { order: PayData? -> if (order != null) pay(order) }))
        // The product list is requested once per onCreate, and a failure goes to
        // ProductIgnoreErrorHandler.
        viewModel.launch({ ProductListCoroutine(viewModel)() }, ProductIgnoreErrorHandler)
    }

    /** An Alipay precreate order: its QR code to scan. */
    fun showPriceCode(order: PerCreateResultData) {
        // The qr_code string is shown as the dialog's title text, and out_trade_no names the saved
        // image.
        val dialog = PriceCodeDialog(this)
        dialog.binding.titleView.text = order.alipay_trade_precreate_response.qr_code
        dialog.saveImgListener = object : PriceCodeDialog.OnPriceCodeListener {
            override fun onSave(bitmap: Bitmap) {
                // Writes the bitmap to the shared image store, named by out_trade_no and with no
                // description; the returned URI is not used.
                MediaStore.Images.Media.insertImage(contentResolver, bitmap, order.alipay_trade_precreate_response.out_trade_no, null)
            }

            // Dismissal needs no cleanup here.
            override fun onDismiss() {}
        }
        dialog.show()
    }

    /** Hands the order to the payment app; paid goes to the server, unpaid offers to pay again. */
    fun pay(order: PayData): Unit = PayStub.pay(this, order) { paid ->
        if (paid) {
            // paySuccessCoroutine runs first; the result dialog shows only if it returns normally,
            // and otherwise paySuccessErrorHandler gets the failure.
            viewModel.launch({
                paySuccessCoroutine(order.orderId)
                val result = PlayResultDialog(this)
                result.listener = object : PlayResultDialog.OnPlayResultListener {
                    override fun onConfirm() {
                        result.dismiss()
                        // Confirm closes the dialog and this screen; when PersonalActivity opened
                        // it, its onResume then reads the VIP state again.
                        finish()
                    }
                }
                result.show()
            }, paySuccessErrorHandler)
        } else {
            // Each unpaid result opens a new GoPayDialog, so retries go on until a payment
            // succeeds or the user leaves the dialog.
            val goPay = GoPayDialog(this)
            goPay.listener = object : GoPayDialog.GoPayListener {
                override fun onConfirm() {
                    goPay.dismiss()
                    // The retry runs from the dialog callback, not nested in the first pay call,
                    // so the call stack does not grow with retries.
                    pay(order)
                }
            }
            goPay.show()
        }
    }

    /**
     * Each handler takes the activity as a parameter and acts only through it.
     */
    companion object {
        /**
         * Passes value straight to handler and returns its result; the two handlers below do the
         * same.
         */
        @JvmStatic
        fun onProductListChanged(handler: (Any?) -> Unit, value: Any?) = handler.invoke(value)

        @JvmStatic
        fun onPerCreateResultChanged(handler: (Any?) -> Unit, value: Any?) = handler.invoke(value)

        @JvmStatic
        fun onPayResultChanged(handler: (Any?) -> Unit, value: Any?) = handler.invoke(value)

        /** Pay before a product is chosen. */
        @JvmStatic
        fun onPayWithoutProductClick(activity: RechargeActivity, view: View) = ToastUtils.show(activity.getString(R.string.acct_choose_product), Toast.LENGTH_SHORT)

        /** Pay for the chosen product: pick the payment app, then create the order. */
        @JvmStatic
        fun onPayClick(item: ProductData, activity: RechargeActivity, view: View) {
            // The product is fixed when this listener is built, and each pay type choice launches
            // a new order creation for it.
            val vm = activity.viewModel
            val payType = PayTypeDialog(activity)
            payType.listener = object : PayTypeDialog.OnPayTypeListener {
                // type is passed on as PayTypeDialog gives it; this code does not map it to Alipay
                // or WeChat.
                override fun onSelect(type: Int) = vm.launch({ preCreateCoroutine(type, item, vm) }, RechargeErrorToastHandler(vm))
            }
            payType.show()
        }

        /** Payment help: customer service. */
        @JvmStatic
        fun onServiceClick(activity: RechargeActivity, view: View) = NoticeDialog(activity, 0).show()

        /** User notice before buying. */
        @JvmStatic
        fun onNoticeClick(activity: RechargeActivity, view: View) = NoticeDialog(activity, 1).show()
    }
}
