package app.event;

/**
 * 空占位类
 */
public class CloseEvent {
    // 占位符类，无任何成员
}
