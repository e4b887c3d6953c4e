/*
 * Drives the app's browsing screens end to end under Robolectric: the home rows, the Explore tab,
 * category, movie and see-all pages, search, and the player launches they lead to. Each test
 * starts the app through Host, walks views through small helpers (row, inner, titles, boundAt),
 * and checks what a user would see or which activity a tap starts. The started helper reads the
 * next intent the given activity launched, so every click is checked before the next click's
 * intent is queued behind it. A few tests build adapters straight from JSON parsed with Gson to
 * reach row kinds and card fields the served catalogue does not cover.
 */
package com.velmera.robiscreen.browse

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.denzcoskun.imageslider.ImageSlider
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.response.Content
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.example.Host
import com.velmera.robiscreen.modules.category.adapter.CategoryItemAdapter
import com.velmera.robiscreen.modules.category.adapter.CategoryMainAdapter
import com.velmera.robiscreen.modules.category.view.CategoryActivity
import com.velmera.robiscreen.modules.contentdetail.view.PlayerActivity
import com.velmera.robiscreen.modules.home.adapter.HomeAdapter
import com.velmera.robiscreen.modules.home.adapter.HomeItemAdapter
import com.velmera.robiscreen.modules.home.model.HomeResponseItem
import com.velmera.robiscreen.modules.movie.adapter.MovieItemAdapter
import com.velmera.robiscreen.modules.movie.view.MovieActivity
import com.velmera.robiscreen.modules.searchvideo.adapter.SearchAdapter
import com.velmera.robiscreen.modules.seeall.adapter.SeeAllItemAdapter
import com.velmera.robiscreen.modules.seeall.view.SeeAllActivity
import com.velmera.standin.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The browsing jobs (issue 5), run from MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class BrowseTest {

    /**
     * Runs before every test, so each one starts with network available and the shared state in
     * Host.standIn touched first.
     */
    @Before
    fun online() {
        Host.standIn
        Host.setNetwork(true)
    }

    /**
     * Depth-first walk that collects root and every descendant of type cls, in child order,
     * parents before their children.
     */
    private fun <T : View> views(root: View, cls: Class<T>): List<T> {
        val out = ArrayList<T>()
        // isInstance also matches subclasses, so asking for View returns every view in the tree.
        if (cls.isInstance(root)) out.add(cls.cast(root)!!)
        if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(views(root.getChildAt(i), cls))
        return out
    }

    /**
     * Returns the laid-out item view at position; the holder lookup throws if scrolling and
     * settling did not bring that row on screen.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // scrollToPosition only requests a layout, so the holder exists only after the pending
        // layout pass has run.
        Host.settle(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun inner(row: View) = row.findViewById<RecyclerView>(R.id.recyclerView)
    private fun title(row: View) = row.findViewById<TextView>(R.id.itemNameTv)

    /** Every item of a list as its adapter binds it: the titleTv texts. */
    @Suppress("UNCHECKED_CAST")
    private fun titles(list: RecyclerView): List<String> {
        // The unchecked cast lets the helper call createViewHolder and bindViewHolder on any
        // adapter, whatever its holder type.
        val a = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Binds each item into a fresh holder instead of reading visible rows, so items scrolled
        // off screen are counted too and the result always has itemCount entries.
        return (0 until a.itemCount).map { i ->
            val h = a.createViewHolder(list, a.getItemViewType(i))
            a.bindViewHolder(h, i)
            // Throws if the bound item has no titleTv, so titles only fits adapters whose item
            // layout has that id.
            h.itemView.findViewById<TextView>(R.id.titleTv).text.toString()
        }
    }

    /** The activity [from] started last: its class and the extras named. */
    private fun started(from: Activity, vararg keys: String): List<Any?> {
        // nextStartedActivity removes the intent it returns, so a second call sees the launch
        // after it; it fails if nothing was started.
        val i: Intent = shadowOf(from).nextStartedActivity
        // First entry is the simple class name, for example "PlayerActivity"; an extra that is
        // missing, or an intent with no extras, gives null in its place.
        return listOf(i.component!!.className.substringAfterLast('.')) + keys.map { i.extras?.get(it) }
    }

    /**
     * Scrolls to the top first so position 0 has a laid-out holder; returns whether a click
     * listener handled the tap.
     */
    private fun clickFirst(list: RecyclerView): Boolean {
        list.scrollToPosition(0)
        Host.settle(100)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /** CategoryActivity as Explore opens it, for the category [ct]. */
    private fun categoryPage(ct: String, title: String): Activity {
        // Builds the same extras the Explore tiles send (view "category", ct, title), so the page
        // can be opened directly without tapping a tile.
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java)
            .putExtra("view", "category").putExtra("ct", ct).putExtra("title", title)
        // setup() runs the activity through create, start and resume before Host.settle lets its
        // loading finish.
        return Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get().also { Host.settle() }
    }

    /** A holder of view [type] bound at each of [positions] in turn, as a recycled row is. */
    @Suppress("UNCHECKED_CAST")
    private fun boundAt(list: RecyclerView, type: Int, vararg positions: Int): View {
        // Creates one holder and binds it several times, the way RecyclerView reuses a holder for
        // another row; only the last position should show in the result.
        val a = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val h = a.createViewHolder(list, type)
        positions.forEach { a.bindViewHolder(h, it) }
        return h.itemView
    }

    /**
     * Each step scrolls 120 px and then waits 800 ms, leaving time for a next-page load that the
     * scroll triggers to arrive before the next step.
     */
    private fun scrollDown(list: RecyclerView, times: Int = 1) = repeat(times) { list.scrollBy(0, 120); Host.settle(800) }

    private fun tab(main: Activity, id: Int) {
        // Setting selectedItemId behaves like tapping that tab, so its selection listener swaps
        // the screen.
        main.findViewById<BottomNavigationView>(R.id.mainNavView).selectedItemId = id
        Host.settle(300)
    }

    /** A quick horizontal swipe by [dx] px that starts on the list's first card. */
    private fun swipe(list: RecyclerView, dx: Float) {
        // Uses the first child on screen as the start point, so the touch lands on a card rather
        // than on the strip's background.
        val card = list.getChildAt(0)
        val x = (card.left + card.right) / 2f
        val y = (card.top + card.bottom) / 2f
        // Down, move and up fall within 100 ms, so the gesture reads as a quick fling; for dx -150
        // the move is at x-75 and the lift at x-150.
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0))
        // A longer wait covers the fling scroll and any work the swipe starts.
        Host.settle(1500)
    }

    /**
     * Nine home rows are expected: slider, trending grid, art strip, continue watching, series
     * and, last at position 8, "Health & Education".
     */
    @Test
    fun homeShowsEveryRowKindAndSeeAll() {
        // A signed-in user who stopped "Monsoon Letters" (5700 s) at 1425 s: a quarter watched
        val phone = "01811500101"
        // Seeds a user with a saved play position for content 1002, then signs that user in so
        // Continue watching has an entry.
        val s = Host.standIn
        // Edits the users map while holding the lock of s.state(), then saves it to disk.
        synchronized(s.state()) {
            s.users()[phone] = State.User().apply {
                msisdn = phone
                password = "pw501"
                cc = "BD"
                positions["1002"] = State.Position().apply { position = 1425; updatedMs = System.currentTimeMillis() }
            }
        }
        s.save()
        // Stores the phone, password and logged-in flag, so the app starts as this user.
        SessionManager(RuntimeEnvironment.getApplication()).apply { setPhone(phone); setPassword("pw501"); setLoggedIn() }

        val main = Host.startApp()
        val home = main.findViewById<RecyclerView>(R.id.homeListRv)
        // The class's tall screen qualifier lets many rows lay out at once, which the row helper
        // depends on.
        assertEquals(9, home.adapter!!.itemCount)
        val slider = row(home, 0).findViewById<ImageSlider>(R.id.image_slider)
        // The ImageSlider's first child is its ViewPager; its adapter count is the number of
        // slides.
        assertEquals(5, (slider.getChildAt(0) as ViewPager).adapter!!.count)

        val grid = row(home, 1)
        assertEquals("Trending now", title(grid).text)
        assertEquals(2, (inner(grid).layoutManager as StaggeredGridLayoutManager).spanCount)
        assertEquals(12, inner(grid).adapter!!.itemCount)

        val art = row(home, 2)
        // The art strip hides its row title.
        assertEquals(View.GONE, title(art).visibility)
        assertEquals(11, inner(art).adapter!!.itemCount)

        val cw = row(home, 3)
        assertEquals("Continue watching", title(cw).text)
        val card = inner(cw).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Monsoon Letters", card.findViewById<TextView>(R.id.titleTv).text)
        // Progress is watched over total length as a percent: 1425 / 5700 = 0.25, so 25.
        assertEquals(25, card.findViewById<ProgressBar>(R.id.cwProgress).progress)

        val series = row(home, 4)
        assertEquals(listOf("City of Rain", "Campus Days"), titles(inner(series)))
        assertEquals("3 episodes", inner(series).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.episodeTvNew).text)

        val plain = row(home, 8)
        assertEquals("Health & Education", title(plain).text)
        assertTrue(inner(plain).layoutManager is LinearLayoutManager)
        assertEquals(listOf("Morning Yoga Basics", "Learn English in 10 Minutes"), titles(inner(plain)))

        val seeAll = grid.findViewById<View>(R.id.seeAllBtn)
        assertEquals(View.VISIBLE, seeAll.visibility)
        seeAll.performClick()
        // The see-all tap passes the row's catcode, its total count tc as an Int and its name.
        assertEquals(listOf("SeeAllActivity", "trending", 12, "Trending now"), started(main, "ct", "tc", "title"))
    }

    /**
     * Checks that a slide and its gif container both open the slide's content, and that the art
     * strip blurs only on a swipe.
     */
    @Test
    fun sliderOpensItsSlideAndArtStripBlursOnSwipe() {
        val main = Host.startApp()
        val home = main.findViewById<RecyclerView>(R.id.homeListRv)
        val pager = row(home, 0).findViewById<ImageSlider>(R.id.image_slider).getChildAt(0) as ViewPager
        // Jumps without animation, so the second slide is current once the layout settles.
        pager.setCurrentItem(1, false)
        Host.settle(300)
        // The shown page is the pager's own child whose left edge sits at the pager's current
        // scroll offset.
        val page = views(pager, View::class.java).first { it.parent === pager && it.left == pager.scrollX }
        page.performClick()
        assertEquals(listOf("PlayerActivity", "2001", "drm"), started(main, "cc", "ct"))
        page.findViewById<View>(R.id.iv_gif_container).performClick()
        assertEquals(listOf("PlayerActivity", "2001", "drm"), started(main, "cc", "ct"))

        val strip = inner(row(home, 2))
        val art = strip.background
        // createdFromResId shows the strip's background still comes straight from the bablu_new
        // resource.
        assertEquals(R.drawable.bablu_new, shadowOf(art).createdFromResId)
        val t = SystemClock.uptimeMillis() // a tap on the art beside the cards, where no card lies
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // A single tap is only confirmed after the double-tap timeout, so the looper is run past
        // it before checking nothing changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // past the double-tap wait
        assertSame(art, strip.background)
        swipe(strip, -150f)
        val blurred = System.currentTimeMillis() + 5000 // the blur is made in the background
        // Polls on wall-clock time for up to 5 s while the background is still the original
        // drawable.
        while (strip.background === art && System.currentTimeMillis() < blurred) Host.settle(100)
        assertNotSame(art, strip.background)
        // A drawable not loaded from a resource reports -1, so the new background is a built image
        // and not another resource.
        assertEquals(-1, shadowOf(strip.background).createdFromResId)
        swipe(strip, 150f)
        // Swiping back the other way returns the original resource drawable.
        assertEquals(R.drawable.bablu_new, shadowOf(strip.background).createdFromResId)
    }

    @Test
    fun tappingAHomeCardOpensThePlayerWithItsCcAndCt() {
        val main = Host.startApp()
        val home = main.findViewById<RecyclerView>(R.id.homeListRv)
        // Clicks the first card of the grid, art strip, continue-watching and series rows in turn;
        // each player launch carries the card's cc and ct.
        clickFirst(inner(row(home, 1)))
        assertEquals(listOf("PlayerActivity", "1005", "mov"), started(main, "cc", "ct"))
        clickFirst(inner(row(home, 2)))
        assertEquals(listOf("PlayerActivity", "1001", "mov"), started(main, "cc", "ct"))
        clickFirst(inner(row(home, 3)))
        assertEquals(listOf("PlayerActivity", "2100", "newdramaserial"), started(main, "cc", "ct"))
        clickFirst(inner(row(home, 4)))
        assertEquals(listOf("PlayerActivity", "1001", "mov"), started(main, "cc", "ct"))
        // The second tap on the series row is not read with started; Host.follow is used instead
        // to get the activity main opened.
        clickFirst(inner(row(home, 4)))
        val player = Host.follow(main)!!
        assertTrue(player is PlayerActivity)
        assertEquals("1001", player.intent.getStringExtra("cc"))
    }

    @Test
    fun exploreTilesOpenMoviesOrTheirCategory() {
        val main = Host.startApp()
        // Explore lives on the navigation_movies tab.
        tab(main, R.id.navigation_movies)
        val tiles = main.findViewById<RecyclerView>(R.id.rList)
        assertEquals(listOf("Tv Show", "Movie", "Comedies", "Dramas", "Music", "Health & Education"), titles(tiles))
        val codes = listOf("tvs", "movie", "com", "drm", "msc", "hle")
        for (i in 0 until 6) {
            tiles.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            val name = titles(tiles)[i]
            // The second tile, "Movie", opens MovieActivity with none of the three extras, so all
            // three read as null.
            val expected = if (i == 1) listOf("MovieActivity", null, null, null)
            else listOf("CategoryActivity", codes[i], name, "category")
            assertEquals(expected, started(main, "ct", "title", "view"))
        }
    }

    @Test
    fun categoryPageShowsItsRows() {
        val main = Host.startApp()
        tab(main, R.id.navigation_movies)
        // Position 3 is the "Dramas" tile.
        main.findViewById<RecyclerView>(R.id.rList).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val page = Host.follow(main) as CategoryActivity
        assertEquals("Dramas", page.findViewById<TextView>(R.id.pageHeaderTitle).text)
        val rows = page.findViewById<RecyclerView>(R.id.homeListRv)
        // The Dramas page has five rows: slider with two slides, "New in Dramas", a staggered
        // grid, the series row and a last row with one item.
        assertEquals(5, rows.adapter!!.itemCount)
        val slider = row(rows, 0).findViewById<ImageSlider>(R.id.image_slider)
        assertEquals(2, (slider.getChildAt(0) as ViewPager).adapter!!.count)
        assertEquals("New in Dramas", title(row(rows, 1)).text)
        assertEquals(listOf("A Letter from Sylhet", "Old Dhaka Tea House"), titles(inner(row(rows, 1))))
        assertTrue(inner(row(rows, 2)).layoutManager is StaggeredGridLayoutManager)
        assertEquals("Series in Dramas", title(row(rows, 3)).text)
        assertEquals(listOf("City of Rain"), titles(inner(row(rows, 3))))
        assertEquals(listOf("Old Dhaka Tea House"), titles(inner(row(rows, 4))))
        // Cards on a category page start the player with the same cc and ct extras as home cards.
        clickFirst(inner(row(rows, 1)))
        assertEquals(listOf("PlayerActivity", "2002", "drm"), started(page, "cc", "ct"))
    }

    /**
     * A shorter screen than the class default, so a few scrolls of the grid reach its end and ask
     * for more.
     */
    @Test
    @Config(qualifiers = "w411dp-h480dp")
    fun moviesLoadTheNextPageAndSayWhenThereAreNoMore() {
        val main = Host.startApp()
        tab(main, R.id.navigation_movies)
        main.findViewById<RecyclerView>(R.id.rList).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val movies = Host.follow(main) as MovieActivity
        val grid = movies.findViewById<RecyclerView>(R.id.seeAllListRv)
        // The first page holds 10 movies; one scroll loads the next page, which adds one more for
        // 11 distinct titles.
        assertEquals(10, grid.adapter!!.itemCount)
        scrollDown(grid)
        val all = titles(grid)
        assertEquals(11, all.toSet().size)
        assertEquals(listOf("The Last Ferry", "Rickshaw Kings"), listOf(all.first(), all.last()))
        // No toast yet, because the second page came back with items.
        assertNull(ShadowToast.getTextOfLatestToast())
        scrollDown(grid, 3)
        // Further scrolls ask for a page past the last one, which shows the toast and leaves the
        // count at 11.
        assertEquals("No more results.", ShadowToast.getTextOfLatestToast())
        assertEquals(11, grid.adapter!!.itemCount)
        assertEquals(View.GONE, movies.findViewById<View>(R.id.emptyTextTv).visibility)
        clickFirst(grid)
        assertEquals(listOf("PlayerActivity", "1001", "mov"), started(movies, "cc", "ct"))
    }

    @Test
    @Config(qualifiers = "w411dp-h480dp")
    fun seeAllLoadsTheNextPageAndSaysWhenThereAreNoMore() {
        val main = Host.startApp()
        val home = main.findViewById<RecyclerView>(R.id.homeListRv)
        row(home, 1).findViewById<View>(R.id.seeAllBtn).performClick()
        val seeAll = Host.follow(main) as SeeAllActivity
        assertEquals("Trending now", seeAll.findViewById<TextView>(R.id.pageHeaderTitle).text)
        val grid = seeAll.findViewById<RecyclerView>(R.id.seeAllListRv)
        // Trending starts at 10 and reaches all 12 after one more page, matching the tc of 12
        // passed from home.
        assertEquals(10, grid.adapter!!.itemCount)
        scrollDown(grid)
        val all = titles(grid)
        assertEquals(12, all.toSet().size)
        assertEquals(listOf("Night Market", "Learn English in 10 Minutes"), listOf(all.first(), all.last()))
        scrollDown(grid, 3)
        assertEquals("No more results.", ShadowToast.getTextOfLatestToast())
        assertEquals(12, grid.adapter!!.itemCount)
        clickFirst(grid)
        assertEquals(listOf("PlayerActivity", "1005", "mov"), started(seeAll, "cc", "ct"))
    }

    /**
     * Opens search from the home search icon; the search screen must contain exactly one EditText,
     * or single() throws.
     */
    private fun openSearch(): Pair<Activity, EditText> {
        val main = Host.startApp()
        main.findViewById<View>(R.id.ivSearch).performClick()
        val search = Host.follow(main)!!
        return search to views(search.window.decorView, EditText::class.java).single()
    }

    @Test
    fun searchShowsMatchesOrTheEmptyMessageAndOpensItems() {
        val (search, box) = openSearch()
        // Setting text triggers the search; Host.settle lets the results arrive.
        box.setText("rickshaw")
        Host.settle()
        val results = search.findViewById<RecyclerView>(R.id.searchListRv)
        assertEquals(listOf("Rickshaw Kings"), titles(results))
        clickFirst(results)
        assertEquals(listOf("PlayerActivity", "1011", "mov"), started(search, "cc", "ct"))
        box.setText("zzqx")
        Host.settle()
        // A query with no matches shows the error panel with the not-found text instead of a list.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.somethingWentWrong).visibility)
        assertEquals("Video not found. Try again", search.findViewById<TextView>(R.id.infoTv).text)
    }

    @Test
    @Config(qualifiers = "w411dp-h480dp")
    fun searchNeedsTwoCharactersAndPagesOnScroll() {
        val (search, box) = openSearch()
        val prompt = search.findViewById<View>(R.id.search_layout)
        val result = search.findViewById<View>(R.id.resultLayout)
        // One character keeps the prompt and hides the results, even after 500 ms.
        box.setText("i")
        Host.settle(500)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(prompt.visibility, result.visibility))
        box.setText("in")
        Host.settle()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(prompt.visibility, result.visibility))
        val grid = search.findViewById<RecyclerView>(R.id.searchListRv)
        // "in" matches 8 videos, fewer than the page size of 10 seen elsewhere, so scrolling finds
        // no more and the count stays 8.
        assertEquals(8, grid.adapter!!.itemCount)
        scrollDown(grid, 2)
        assertEquals("No more results.", ShadowToast.getTextOfLatestToast())
        assertEquals(8, titles(grid).toSet().size)
        assertEquals(8, grid.adapter!!.itemCount)
        assertEquals(View.GONE, search.findViewById<View>(R.id.somethingWentWrong).visibility)
    }

    @Test
    @Config(qualifiers = "w411dp-h480dp")
    fun aNewSearchPagesFromItsFirstPage() {
        val (search, box) = openSearch()
        val grid = search.findViewById<RecyclerView>(R.id.searchListRv)
        box.setText("in")
        Host.settle()
        scrollDown(grid, 2)
        assertEquals("No more results.", ShadowToast.getTextOfLatestToast())
        // "e " finds 22 videos: pages 1, 2 and 3 in turn
        box.setText("e ")
        Host.settle()
        // 22 results arrive as pages of 10, 10 and 2, so three scrolls collect all 22.
        assertEquals(10, grid.adapter!!.itemCount)
        scrollDown(grid, 3)
        assertEquals(22, titles(grid).toSet().size)
    }

    @Test
    fun rowKindSelection() {
        val main = Host.startApp()
        // Makes n minimal items with ids and names N1 to Nn, so each row has exactly the item
        // count given.
        fun items(n: Int) = (1..n).joinToString(",", "[", "]") {
            """{"contentid":"$it","catcode":"mov","name":"N$it","image_location":"","isfree":"1"}"""
        }
        // Rows cover view types 4, 1, 2 and 5; the three type 1 rows differ in item count and
        // position.
        val json = """[
            {"catname":"Slides","catcode":"a","contentviewtype":"4","tc":"1","contents":${items(1)}},
            {"catname":"Four","catcode":"b","contentviewtype":"1","tc":"4","contents":${items(4)}},
            {"catname":"Art","catcode":"c","contentviewtype":"1","tc":"5","contents":${items(5)}},
            {"catname":"Five","catcode":"d","contentviewtype":"1","tc":"5","contents":${items(5)}},
            {"catname":"None yet","catcode":"cw","contentviewtype":"2","tc":"0","contents":[]},
            {"catname":"Other","catcode":"e","contentviewtype":"5","tc":"3","contents":${items(3)}}]"""
        val rows: List<HomeResponseItem> = Gson().fromJson(json, object : TypeToken<List<HomeResponseItem>>() {}.type)
        val adapter = HomeAdapter(main, rows)
        // A parent with a layout manager is needed for createViewHolder; the rows are bound by
        // hand and never laid out.
        val parent = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main) }
        val bound = rows.indices.map { i ->
            adapter.createViewHolder(parent, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
        assertTrue(bound[0].findViewById<View>(R.id.image_slider) is ImageSlider)
        assertTrue(inner(bound[1]).layoutManager is StaggeredGridLayoutManager)
        // With four items the grid row's see-all is INVISIBLE, keeping its space, while the art
        // row's is GONE.
        assertEquals(View.INVISIBLE, bound[1].findViewById<View>(R.id.seeAllBtn).visibility)
        assertEquals(View.GONE, bound[2].findViewById<View>(R.id.seeAllBtn).visibility)
        assertEquals(R.drawable.bablu_new, shadowOf(inner(bound[2]).background).createdFromResId)
        assertTrue(inner(bound[3]).layoutManager is LinearLayoutManager)
        assertEquals(View.VISIBLE, bound[3].findViewById<View>(R.id.seeAllBtn).visibility)
        // An empty continue-watching row hides both its title and its list.
        assertEquals(listOf(View.GONE, View.GONE), listOf(title(bound[4]).visibility, inner(bound[4]).visibility))
        // Any other kind gets the spaced layout, its title and its items as a plain row, on a category page too
        assertTrue(bound[5].findViewById<View>(R.id.noDataFoundTv) != null)
        assertEquals("Other", title(bound[5]).text)
        assertEquals(listOf("N1", "N2", "N3"), titles(inner(bound[5])))
        val category = CategoryMainAdapter(main, rows)
        // The same fallback holds in CategoryMainAdapter for the unknown type 5 row.
        val other = category.createViewHolder(parent, category.getItemViewType(5)).also { category.bindViewHolder(it, 5) }
        assertEquals(listOf("N1", "N2", "N3"), titles(inner(other.itemView)))
    }

    @Test
    fun recycledRowsLookLikeTheRowTheyNowShow() {
        // Captures what a reused holder could carry over from an earlier bind: title visibility
        // and gravity, list padding, background and item decoration classes.
        fun look(v: View) = listOf(title(v).visibility, title(v).gravity, inner(v).paddingLeft, inner(v).paddingTop,
            inner(v).background, (0 until inner(v).itemDecorationCount).map { inner(v).getItemDecorationAt(it).javaClass })
        // Home: a holder that showed the grid (row 1) and the art strip (row 2), then "Music"
        val home = Host.startApp().findViewById<RecyclerView>(R.id.homeListRv)
        // A holder bound at rows 1, 2 and then 5 must look like one bound only at row 5.
        assertEquals(look(boundAt(home, 1, 5)), look(boundAt(home, 1, 1, 2, 5)))
        // Category: a holder that showed the grid (row 2), then "Free in Dramas", and the other way round
        val rows = categoryPage("drm", "Dramas").findViewById<RecyclerView>(R.id.homeListRv)
        // Checked both ways on a category page: grid then row 4, and row 4 then the grid.
        assertEquals(look(boundAt(rows, 1, 4)), look(boundAt(rows, 1, 2, 4)))
        assertEquals(look(boundAt(rows, 1, 2)), look(boundAt(rows, 1, 4, 2)))
    }

    @Test
    fun aCategoryNoLongerInTheCatalogueShowsTheErrorInsteadOfSpinning() {
        // "kids" is a category code the catalogue does not serve, so loading must end in the error
        // layout.
        val page = categoryPage("kids", "Kids")
        // The spinner is hidden once the error is shown.
        assertEquals(View.GONE, page.findViewById<View>(R.id.progressBarMain).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.includedExceptionLayout).visibility)
        assertEquals(page.getString(R.string.sorry_something_wrong), page.findViewById<TextView>(R.id.exceptionText).text)
    }

    @Test
    fun cardsWithMissingFieldsStillShow() {
        val main = Host.startApp()
        fun list() = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main) }
        val parent = list()
        fun <T> parse(json: String, cls: Class<T>): T = Gson().fromJson(json, cls)
        // Continue watching: zero length, no position, a quarter watched, no length
        val cw = listOf("""{"name":"A","lengthinsec":0,"playposition":"30"}""", """{"name":"B","lengthinsec":600}""",
            """{"name":"C","lengthinsec":400,"playposition":"100"}""", """{"name":"D","playposition":"30"}""")
            .map { parse(it, Content::class.java) }
        // Both adapters must compute progress the same way for view type 2.
        @Suppress("UNCHECKED_CAST")
        for (a in listOf(CategoryItemAdapter(main, "2", "video", "0", cw), HomeItemAdapter(main, "2", "video", "0", cw))
            .map { it as RecyclerView.Adapter<RecyclerView.ViewHolder> }) {
            val h = a.createViewHolder(parent, 0)
            // A has length 0, so 0; B has no position, 0; C is 100 / 400 = 25; D has no length, 0.
            assertEquals(listOf(0, 0, 25, 0), cw.indices.map { a.bindViewHolder(h, it); h.itemView.findViewById<ProgressBar>(R.id.cwProgress).progress })
        }
        // A search result with no name hides its title
        val hit = parse("""{"contentid":"7"}""", com.velmera.robiscreen.modules.searchvideo.model.Content::class.java)
        val search = SearchAdapter(main, mutableListOf(hit))
        // A search result parsed with only an id hides its title rather than showing an empty one.
        assertEquals(View.GONE, search.createViewHolder(parent, 0).also { search.bindViewHolder(it, 0) }.titleTv.visibility)
        // Movie and see-all cards show the name whether or not the category name is there
        val named = listOf("""{"name":"Named"}""", """{"catname":"Movies"}""")
            .map { parse(it, com.velmera.robiscreen.modules.seeall.model.Content::class.java) }
        // A card with no name shows "No name found" even though its catname is set.
        assertEquals(listOf("Named", "No name found"), titles(list().apply { adapter = MovieItemAdapter(main, "1", named.toMutableList()) }))
        assertEquals(listOf("Named", "No name found"), titles(list().apply { adapter = SeeAllItemAdapter(main, "1", named.toMutableList()) }))
    }
}
