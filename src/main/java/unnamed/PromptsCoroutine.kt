/*
 * Fetches the prompt list and posts its data to the chat view model on the calling thread, even
 * when that data is null.
 */
package unnamed

suspend fun promptsCoroutine(viewModel: ChatViewModel) {
    val responseResult = RetrofitClient.getApiService().getPrompts()
    viewModel.promptsLiveData.setValue(responseResult.data)
}
