/*
 * Final walkthrough page: it inflates its binding and gives its only button to the enclosing
 * SetupScreens fragment.
 */
package com.prilera.v3.ui.main.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prilera.v3.databinding.FragmentSetupEndBinding

class SetUpEnd: Fragment() {


    private var _binding: FragmentSetupEndBinding? = null
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSetupEndBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calls skip() rather than nextPage(), so leaving the last page takes the same route as
        // skipping from an earlier one.
        binding.nextButton.setOnClickListener {
            (parentFragment as SetupScreens).skip()
        }
    }


}
