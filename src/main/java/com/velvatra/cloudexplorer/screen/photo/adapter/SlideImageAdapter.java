package com.velvatra.cloudexplorer.screen.photo.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.velvatra.cloudexplorer.databinding.ItemSlideshowPhotoBinding;
import com.smarteist.autoimageslider.SliderViewAdapter;

import d1.m;

import java.util.List;

import q0.p_2;

import w0.i_2;
import w0.n;

/**
 * Slider adapter over pairs of path and rotation in degrees. The list is held by reference, so
 * caller edits appear after the next notifyDataSetChanged.
 */
public class SlideImageAdapter extends SliderViewAdapter<SlideImageAdapter.ViewHolder> {
    private List<Pair<String, Integer>> listItem;
    private ClickItemListener mClickItemListener;

    public SlideImageAdapter(List<Pair<String, Integer>> listItem, ClickItemListener listener) {
        this.listItem = listItem;
        this.mClickItemListener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Pair<String, Integer>> getListItem() {
        return listItem;
    }

    /**
     * Passing the adapter's own list empties it, since clear runs before addAll.
     */
    public void addAll(List<Pair<String, Integer>> listItem) {
        this.listItem.clear();
        this.listItem.addAll(listItem);
        notifyDataSetChanged();
    }

    /**
     * currentIndex must be within 0 to getCount() - 1.
     */
    public void deleteItem(int currentIndex) {
        this.listItem.remove(currentIndex);
        notifyDataSetChanged();
    }

    /**
     * Adds 90 degrees per call without wrapping: 0, 90, 180, 270, 360, 450. It does not call
     * notifyDataSetChanged, so the view keeps its old angle until it is rebound.
     */
    public void rotate(int currentIndex) {
        Pair<String, Integer> rotate = new Pair<>(listItem.get(currentIndex).first, listItem.get(currentIndex).second + 90);
        listItem.set(currentIndex, rotate);
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public SlideImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        ItemSlideshowPhotoBinding binding = ItemSlideshowPhotoBinding.inflate(LayoutInflater.from(parent.getContext()));
        SlideImageAdapter.ViewHolder viewHolder = new SlideImageAdapter.ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SlideImageAdapter.ViewHolder holder, int position) {
        holder.binData(listItem.get(position), position);
    }

    public class ViewHolder extends SliderViewAdapter.ViewHolder {
        public ItemSlideshowPhotoBinding binding;

        public ViewHolder(ItemSlideshowPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void binData(Pair<String, Integer> rotate, int currentIndex) {
            // rotate.second is applied as the view rotation in degrees.
            binding.imv.setRotation(rotate.second);
            View imageView = binding.imv;
            n retriever = com.bumptech.glide.Glide.c(imageView.getContext());
            RequestManager requestManager;
            // Resolve the request manager from the fragment or activity hosting the view
            if (m.h()) {
                requestManager = retriever.f(imageView.getContext().getApplicationContext());
            } else {
                if (imageView.getContext() == null) {
                    throw new NullPointerException("Unable to obtain a request manager for a view without a Context");
                }
                Activity activity = n.a(imageView.getContext());
                if (activity != null) {
                    Fragment supportFragment = null;
                    android.app.Fragment fragment = null;
                    if (activity instanceof FragmentActivity) {
                        FragmentActivity fragmentActivity = (FragmentActivity) activity;
                        // The map is cleared before filling and again after the lookup, so no
                        // fragments or views stay in it between binds.
                        retriever.h.clear();
                        List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
                        n.c(retriever.h, fragments);
                        View contentView = fragmentActivity.findViewById(android.R.id.content);
                        // Walks up from the image until it reaches the content view, finds a
                        // fragment in the map, or runs out of View parents.
                        for (; !imageView.equals(contentView); imageView = (View) imageView.getParent()) {
                            supportFragment = retriever.h.get(imageView);
                            if (supportFragment != null || !(imageView.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.h.clear();
                        // With no fragment owning the view, the activity itself is used.
                        requestManager = supportFragment != null ? retriever.g(supportFragment) : retriever.h(fragmentActivity);
                    } else {
                        retriever.i.clear();
                        retriever.b(activity.getFragmentManager(), retriever.i);
                        View contentView = activity.findViewById(android.R.id.content);
                        // Same walk as above, using the platform fragment map.
                        for (; !imageView.equals(contentView); imageView = (View) imageView.getParent()) {
                            fragment = retriever.i.get(imageView);
                            if (fragment != null || !(imageView.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.i.clear();
                        if (fragment == null) {
                            requestManager = retriever.e(activity);
                        } else {
                            // A fragment found for the view but not attached to an activity stops
                            // the bind with IllegalArgumentException.
                            if (fragment.getActivity() == null) {
                                throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                            }
                            if (!m.h()) {
                                if (fragment.getActivity() != null) {
                                    i_2 callback = retriever.k;
                                    fragment.getActivity();
                                    callback.a();
                                }
                                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment,
                                        fragment.isVisible());
                            } else {
                                requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                            }
                        }
                    }
                } else {
                    // A context with no activity falls back to the application context.
                    requestManager = retriever.f(imageView.getContext().getApplicationContext());
                }
            }
            // rotate.first is the load source. The target is binding.imv because imageView may now
            // point at an ancestor after the walk.
            z0.a_2 request = requestManager.m(rotate.first);
            ((RequestBuilder) request.n(q0.k_2.a, new p_2(), true)).B(binding.imv);
            // Replaced on every bind with the index passed in. With no listener set, the click
            // does nothing.
            itemView.setOnClickListener(view -> {
                if (mClickItemListener != null) {
                    mClickItemListener.onClickItemListener(currentIndex);
                }
            });
        }
    }

    public interface ClickItemListener {
        void onClickItemListener(int currentIndex);
    }
}
