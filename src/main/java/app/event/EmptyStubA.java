package app.event;

/**
 * 空占位类 A
 */
public class EmptyStubA {
    // 占位符类，无任何成员
}
