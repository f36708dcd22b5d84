package app.event;

/**
 * 空占位类 C
 */
public class EmptyStubC {
    // 占位符类，无任何成员
}
