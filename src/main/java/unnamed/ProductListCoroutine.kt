/*
 * Loads the product list from the API and publishes the response data to the view model's
 * productList.
 */
package unnamed

class ProductListCoroutine(private val viewModel: RechargeViewModel) {
    suspend operator fun invoke() {
        val response = RetrofitClient.getApiService().getProductList()
        val dataList = response.data
        viewModel.apply {
            productList.setValue(dataList)
        }
    }
}
