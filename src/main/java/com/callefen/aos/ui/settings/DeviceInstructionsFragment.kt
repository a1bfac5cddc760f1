/*
 * Walks the user through five instruction pages in a ViewPager2: four pages with a bundled video
 * and a final page with text only. A single button moves forward one page at a time. On the last
 * page, that button, or the toolbar's home item on any page, calls the shared activity-scoped
 * ViewModel's instructionsFinished. Whenever a page is selected, the callback updates the toolbar
 * title, logs a screen name and switches the button label between continue and done. The view
 * binding is valid only between onCreateView and onDestroyView, and every listener that reads it
 * runs inside that window.
 */
package com.callefen.aos.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentDeviceInstructionsBinding
import com.callefen.aos.ui.util.initToolbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceInstructionsFragment : Hilt_DeviceInstructionsFragment() {

    companion object {
        fun newInstance() = DeviceInstructionsFragment()

        private const val AOS_INSTRUCTION_VIDEO_PAGE_1 = "asset:///1_setting_up_your_aos.mp4"
        private const val AOS_INSTRUCTION_VIDEO_PAGE_2 = "asset:///2_how_to_use_your_aos.mp4"
        private const val AOS_INSTRUCTION_VIDEO_PAGE_3 = "asset:///3_feedback_after_inhalation.mp4"
        private const val AOS_INSTRUCTION_VIDEO_PAGE_4 = "asset:///4_short_accessing_the_data.mp4"
    }

    private var _binding: FragmentDeviceInstructionsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding get() = _binding!!

    // Connecting to the parent Activity-level ViewModel
    private val activityViewModel: DevicesActivityViewModel by activityViewModels()

    /**
     * The list order must match the position cases in onPageSelected, where index 0 gets the setup
     * title and index 4 the ready title. The last page passes null instead of a video path. The
     * instances are built once for each instance of this fragment, and the adapter returns these
     * same objects.
     */
    private val fragments = listOf(
        DeviceInstructionFragment.newInstance(
            AOS_INSTRUCTION_VIDEO_PAGE_1,
            R.string.aos_instruction_setup_body
        ),
        DeviceInstructionFragment.newInstance(
            AOS_INSTRUCTION_VIDEO_PAGE_2,
            R.string.aos_instruction_use_body
        ),
        DeviceInstructionFragment.newInstance(
            AOS_INSTRUCTION_VIDEO_PAGE_3,
            R.string.aos_instruction_feedback_body
        ),
        DeviceInstructionFragment.newInstance(
            AOS_INSTRUCTION_VIDEO_PAGE_4,
            R.string.aos_instruction_sync_body
        ),
        DeviceInstructionFragment.newInstance(
            null,
            R.string.aos_instruction_ready_body
        )
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceInstructionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(
            binding.toolbar,
            R.drawable.ic_chevron_blue_left,
            true // display the chevron for up-navigation
        )

        // home finishes the instructions
        binding.toolbar.setOnMenuItemClickListener {  menuItem ->
            when (menuItem.itemId) {
                // Only the home item is handled here; any other item id falls through to the
                // default options handling.
                android.R.id.home -> {
                    activityViewModel.instructionsFinished()
                    true
                }
                else -> super.onOptionsItemSelected(menuItem)
            }
        }

        // on Done button clicked: change to the next page, or finish and exit if on the last page
        binding.deviceInstructionsDone.setOnClickListener {
            val curItem = binding.deviceInstructionsViewPager.currentItem
            // With five pages on the last one, curItem is 4 and itemCount is 5, so 5 == 4 + 1
            // finishes; on page 2, 5 != 3, so the pager moves to page 3. If the adapter were null,
            // the comparison would be false and the pager would advance.
            if (binding.deviceInstructionsViewPager.adapter?.itemCount == curItem + 1) {
                // exit
                activityViewModel.instructionsFinished()
            } else {
                // next page
                binding.deviceInstructionsViewPager.currentItem = curItem + 1
            }
        }

        // The click listener above reads the adapter when it is clicked, not when it is
        // registered, so attaching the adapter after it is fine.
        binding.deviceInstructionsViewPager.adapter =
            DeviceInstructionsPageAdapter(this, fragments)

        binding.deviceInstructionsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> binding.toolbarTitle.text = getString(R.string.aos_instruction_setup_title)
                    1 -> binding.toolbarTitle.text = getString(R.string.aos_instruction_use_title)
                    2 -> binding.toolbarTitle.text =
                        getString(R.string.aos_instruction_feedback_title)
                    3 -> binding.toolbarTitle.text = getString(R.string.aos_instruction_sync_title)
                    4 -> binding.toolbarTitle.text = getString(R.string.aos_instruction_ready_title)
                }
                // With exactly five pages the else branch is never reached; it is there only to
                // make the when exhaustive.
                val screenName = when (position) {
                    0 -> "aosInstructions1"
                    1 -> "aosInstructions2"
                    2 -> "aosInstructions3"
                    3 -> "aosInstructions4"
                    4 -> "aosInstructions5"
                    else -> ""
                }
                activityViewModel.logInstructionsScreen(screenName)

                // Sets the label on every selection, so paging back from the last page restores
                // continue; position 4 of 5 gets done.
                if (position == binding.deviceInstructionsViewPager.adapter!!.itemCount - 1) {
                    //This is the last page, set the done button text
                    binding.deviceInstructionsDone.setText(R.string.done)
                } else {
                    binding.deviceInstructionsDone.setText(R.string.continue1)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
