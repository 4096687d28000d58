/*
 * Click handler for a product row that hands the clicked ProductData to the ProductAdapter's
 * listener, then marks that row as selected. It indexes the list captured at construction, not any
 * list the adapter holds later.
 */
package app.ui;

import android.view.View;

import com.dalbevia.gptcode.data.ProductData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProductClickListener implements View.OnClickListener {
    public final ArrayList items;
    public final ProductAdapter owner;
    public final int position;

    public ProductClickListener(ProductAdapter productAdapter, ArrayList arrayList, int i) {
        this.owner = productAdapter;
        this.items = arrayList;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ProductAdapter productAdapter = this.owner;
        ArrayList arrayList = this.items;
        int i = this.position;
        Intrinsics.checkNotNullParameter(productAdapter, "this$0");
        Intrinsics.checkNotNullParameter(arrayList, "$it");
        ProductAdapter.OnProductClickListener onProductClickListener = productAdapter.listener;
        if (onProductClickListener != null) {
            // get throws IndexOutOfBoundsException if the position is outside the captured list.
            ProductData productData = (ProductData) arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(productData, "it[position]");
            onProductClickListener.onProductClick(productData);
            // selectedIndex is set after the callback, and notifyDataSetChanged rebinds every row
            // so each one sees the new value.
            productAdapter.selectedIndex = i;
            productAdapter.notifyDataSetChanged();
            return;
        }
        // With no listener, the click throws an UninitializedPropertyAccessException naming
        // productListener, and the selection stays unchanged.
        Intrinsics.throwUninitializedPropertyAccessException("productListener");
        throw null;
    }
}
