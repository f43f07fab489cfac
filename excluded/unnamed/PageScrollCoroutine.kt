/*
 * Moves a PageList one page back or forward with animation, or runs a toast scroll action on the
 * default dispatcher.
 */
package unnamed

public suspend fun scrollToPreviousPage(pages: PageList) {
    // These bounds checks make stepping past the first or last page a no-op.
    if (pages.currentPage() - 1 >= 0) {
        PageScrollHelper.animateToPage(pages, pages.currentPage() - 1)
    }
}

public suspend fun scrollToNextPage(pages: PageList) {
    if (pages.currentPage() + 1 < pages.pageCount()) {
        PageScrollHelper.animateToPage(pages, pages.currentPage() + 1)
    }
}

public suspend fun showScrollToastPage(pages: PageList) {
    val state = ToastAction(2, null, 1)
    PageScrollHelper.scroll(pages, Dispatcher.Default, state)
}
