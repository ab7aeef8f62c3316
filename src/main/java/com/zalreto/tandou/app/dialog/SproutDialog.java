/*
 * A bottom-sheet picker for resources of category "3", grouped by resource type and shared as a
 * single static instance. itemRecycler lists the type names and typeRecycler lists the resources
 * of the selected type. onResourcesLoaded builds resourceMap from type name to resources, with a
 * placeholder first entry in each list, and keeps one remembered selection per type in
 * selectedIndexes. onDestroyView clears only the views, adapters and helper, so later shows
 * rebuild the adapters from the kept data without a new request.
 */
package com.zalreto.tandou.app.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.sprout.SproutAdapter;
import com.zalreto.tandou.app.adapter.sprout.SproutTextAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.view.resource.ResourceListener;
import com.zalreto.tandou.app.resultbean.resource.ResourceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SproutDialog extends DialogFragment implements ResourceListener {

    /**
     * Created when the class loads; every getInstance call returns this same object, so its data
     * outlives each show.
     */
    private static SproutDialog instance = new SproutDialog();

    public static SproutDialog getInstance() {
        return instance;
    }

    private RecyclerView typeRecycler;
    private RecyclerView itemRecycler;
    private SproutAdapter typeAdapter;
    private SproutTextAdapter itemAdapter;
    /**
     * Index into typeNames of the type whose resources are shown.
     */
    private int selectedType;
    /**
     * One entry per type, holding the selected position in that type's list, where 0 is the
     * placeholder and -1 means nothing is selected.
     */
    private List<Integer> selectedIndexes;
    /**
     * Null until the first non-empty load, and initAdapters uses that to decide whether to
     * request.
     */
    private Map<String, List<ResourceBean>> resourceMap;
    List<String> typeNames;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.face_dialog);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public DismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called on every dismissal, including the back key path below.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sprout, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapters are built here, after onViewCreated has bound the recyclers.
        initAdapters();


    }

    private void initAdapters() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(manager);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRecycler.setLayoutManager(manager2);

        typeAdapter = new SproutAdapter(getActivity(), 0);
        itemAdapter = new SproutTextAdapter(getActivity(), selectedType);
        typeAdapter.setSelectListener(new SproutAdapter.OnSproutSelectListener() {
            @Override
            public void onSelected(int position) {

                // only the current type keeps a selection; position 0 resets all types
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    if (position == 0) {
                        selectedIndexes.set(i, position);
                    } else {
                        if (i == selectedType) {
                            selectedIndexes.set(selectedType, position);
                        } else {
                            selectedIndexes.set(i, -1);
                        }
                    }

                }
            }
        });
        itemAdapter.setSelectListener(new SproutAdapter.OnSproutSelectListener() {
            @Override
            public void onSelected(int position) {
                // Tapping a type name switches the resource row to that type's list and its
                // remembered selection.
                selectedType = position;

                typeAdapter.setResources(resourceMap, typeNames.get(selectedType), selectedIndexes.get(selectedType));
            }
        });
        typeRecycler.setAdapter(typeAdapter);
        itemRecycler.setAdapter(itemAdapter);

        sproutPresenter=new com.zalreto.tandou.app.resource.ResourceHelper(getActivity(),this);
        // The request is made only while no data is kept; afterwards the kept map and names are
        // reused.
        if(resourceMap==null){
            sproutPresenter.requestResources("3");
        }else{
            typeAdapter.setResources(resourceMap, typeNames.get(selectedType), selectedIndexes.get(selectedType));
            itemAdapter.setItems(typeNames);
        }


    }

    private void bindViews(View view) {
        typeRecycler = (RecyclerView) view.findViewById(R.id.sprout_recycle_view);
        itemRecycler = (RecyclerView) view.findViewById(R.id.sprout_title_recycle_view);
    }

    com.zalreto.tandou.app.resource.ResourceHelper sproutPresenter;




    @Override
    public void show(FragmentManager manager, String tag) {
        // isDestroyed() is only available above API 16
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (manager.isDestroyed()) {
                return;
            }
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These are nulled so the long-lived instance holds no views or adapters from a destroyed
        // layout, while the loaded data is kept.
        typeRecycler = null;
        itemRecycler = null;
        typeAdapter = null;
        itemAdapter = null;
        sproutPresenter = null;
    }


    @Override
    public void onResourcesLoaded(List<ResourceBean> resources, String category) {
        // An empty response changes nothing, so with no earlier data the next show requests again.
        if(resources.size()>0){
            resourceMap = new HashMap<>();
            typeNames = new ArrayList<>();
            selectedIndexes = new ArrayList<>();
            // A name is added only when the type differs from the previous item's, so the input
            // must be grouped by type; for example, A,A,B gives [A,B].
            String name = resources.get(0).getResType();
            selectedIndexes.add(0);
            typeNames.add(name);//sprout类型名
            for (int i = 1; i < resources.size(); i++) {
                if(!TextUtils.equals(name,resources.get(i).getResType())){
                    name=resources.get(i).getResType();
                    typeNames.add(name);
                    selectedIndexes.add(0);
                }
            }
            for (int i=0;i<typeNames.size();i++){
                List<ResourceBean> resourceBeanList = new ArrayList<>();
                // Index 0 of every list is this placeholder, which matches the default selection
                // 0.
                ResourceBean demo = new ResourceBean();
                demo.setIsDownLoad(2);
                demo.setName("none");
                resourceBeanList.add(demo);
                for (int j = 0; j < resources.size(); j++) {
                    if(TextUtils.equals(typeNames.get(i),resources.get(j).getResType())){
                        ResourceBean resourceBean = resources.get(j);
                        // Resources whose file already exists under the resource directory are
                        // marked with the value 2, like the placeholder.
                        File file = new File(MyApplication.resourceDir + resourceBean.getName());
                        if (file.exists()) {
                            resourceBean.setIsDownLoad(2);
                        }
                        resourceBeanList.add(resources.get(j));
                    }
                }
                resourceMap.put(typeNames.get(i), resourceBeanList);
            }

            // The adapters exist only while the view does; a response that arrives after
            // onDestroyView is kept for the next show.
            if (typeAdapter != null) {
                typeAdapter.setResources(resourceMap, typeNames.get(0), selectedIndexes.get(selectedType));
                itemAdapter.setItems(typeNames);
            }
        }

    }

    @Override
    public void onError(String msg) {

    }

    public interface DismissListener {
        public void onDismissed();
    }
}
