/*
 * Hosts a three-page walkthrough in setupPageContainer and swaps child fragments as the pages
 * advance. page holds the index now shown. nextPage moves forward; from the last page it calls
 * skip instead. skip saves the shown-walkthrough flag in the app's preference file and navigates
 * to the sessions list.
 */
package com.prilera.v3.ui.main.walkthrough

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.prilera.v3.R
import com.prilera.v3.databinding.FragmentSetupScreensBinding

/**
 * The setup walkthrough: shows its pages one after another as child fragments; skipping or
 * finishing marks the walkthrough shown and opens the sessions list.
 */
class SetupScreens : Fragment() {

    private var _binding: FragmentSetupScreensBinding? = null
    private val binding get() = _binding!!
    /**
     * These are factories rather than instances, so each replace gets a new fragment. With three
     * entries, nextPage from index 2 calls skip.
     */
    private val pages = listOf({ ImageTextScreen() }, { ScanIDSetup() }, { SetUpEnd() })
    private var page = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSetupScreensBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first page is shown only on a first creation; after recreation the child fragment
        // manager restores its own page fragment.
        if (savedInstanceState == null) showPage(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun nextPage() {
        if (page < pages.size - 1) showPage(page + 1) else skip()
    }

    fun skip() {
        requireActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            .edit().putBoolean(getString(R.string.shown_walkthrough), true).apply()
        view?.findNavController()?.navigate(SetupScreensDirections.actionSetupScreensToSessionsFragment())
    }

    private fun showPage(index: Int) {
        page = index
        childFragmentManager.beginTransaction()
            .replace(binding.setupPageContainer.id, pages[index]())
            .commit()
    }
}
