package app.event;

/**
 * 空占位类 B
 */
public class EmptyStubB {
    // 占位符类，无任何成员
}
