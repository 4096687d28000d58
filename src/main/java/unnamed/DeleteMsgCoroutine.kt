/*
 * Deletes a prompt on the server, ignores the response, then sets deleteLiveData to true, which
 * must happen on the main thread.
 */
package unnamed

suspend fun deleteMsgCoroutine(viewModel: ChatViewModel, promptId: Int) {
    RetrofitClient.getApiService().deletePrompt(promptId)
    viewModel.deleteLiveData.setValue(true)
}
