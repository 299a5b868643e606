package unnamed;

public abstract class AbstractStub extends CommonUtils5 {
}
