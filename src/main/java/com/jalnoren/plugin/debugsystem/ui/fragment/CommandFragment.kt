/*
 * Renders one debug page. newInstance stores the page index, and onCreateView observes the
 * activity-wide search keyword so that show rebuilds the list on every change. show walks the
 * page's groups from CommandManager and keeps the commands whose text contains the keyword. For
 * each kept group it draws a bold title, then a Switch for each SwitchCommand and a text row for
 * every other command.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalnoren.debug.command.SwitchCommand
import com.jalnoren.debug.command.TitleCommand
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel

/** One command page: its groups and the commands whose text holds the search keyword. */
class CommandFragment : Fragment() {
    companion object {
        fun newInstance(index: Int) = CommandFragment().apply { arguments = Bundle().apply { putInt("index", index) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // The model is scoped to the activity, so every tab shares one keyword. The keyword starts
        // empty, so at first every command is shown.
        ViewModelProvider(requireActivity(), MenuViewModel.MenuViewModelFactory())[MenuViewModel::class.java]
            .keyWordData.observe(viewLifecycleOwner) { show(list, it) }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    private fun show(list: LinearLayout, key: String?) {
        // Rows from the previous keyword are cleared first, or each change would append another
        // copy.
        list.removeAllViews()
        val page = CommandManager.getInstance().commandPages[requireArguments().getInt("index")]
        for (group in page.groups) {
            // The match is case-insensitive, and a null or empty keyword keeps every command. For
            // example, "ad" matches "Banner AD".
            val commands = group.commands.filter { key.isNullOrEmpty() || it.text.contains(key, true) }
            // A group with no matching command is skipped, title included.
            if (commands.isEmpty()) continue
            val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            // A positive group width sets the column width, and zero or less fills the parent.
            list.addView(column, if (group.width > 0) group.width else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            column.addView(TextView(requireContext()).apply { text = group.title; setTypeface(null, Typeface.BOLD); textSize = 18f })
            for (command in commands) {
                column.addView(if (command is SwitchCommand) Switch(requireContext()).apply {
                    text = command.text
                    // isChecked is set before the listener is attached, so showing the current
                    // value does not call changeSwitch.
                    isChecked = command.value
                    setOnCheckedChangeListener { _, isOpen -> command.changeSwitch(isOpen) }
                } else TextView(requireContext()).apply {
                    text = command.text
                    if (command is TitleCommand) setTypeface(null, Typeface.BOLD)
                })
            }
        }
    }
}
