// Stands in for the accessors the kotlinx.android.synthetic compiler plugin generates for activity_console.
package kotlinx.android.synthetic.main.activity_console

import android.app.Activity
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnoren.plugin.debugsystem.R

/**
 * A missing view throws here via !!; plugin accessors return null.
 */
val Activity.et_search: EditText get() = findViewById<EditText>(R.id.et_search)!!
val Activity.tab_layout: TabLayout get() = findViewById<TabLayout>(R.id.tab_layout)!!
val Activity.tab_vp: ViewPager get() = findViewById<ViewPager>(R.id.tab_vp)!!
