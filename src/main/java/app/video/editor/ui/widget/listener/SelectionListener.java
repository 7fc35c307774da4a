package app.video.editor.ui.widget.listener;

/**
 * 选择监听接口
 */
public interface SelectionListener {

    /**
     * 条目选择状态更改
     *
     * @param selected 是否已选择
     * @param index    选中索引
     */
    void onPageSelected(int index, boolean selected);

    /**
     * 清空所选项目
     */
    void onClear();

    /**
     * 播放状态更改
     *
     * @param playing 是否正在播放
     * @param index   播放索引
     */
    void onPlayStateChanged(boolean playing, int index);
}
