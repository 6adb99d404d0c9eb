/*
 * Runs a Ruby script body on an embedded JRuby runtime. main builds the runtime from the
 * command-line arguments and calls load, which wraps the body between preLoad and postLoad. The
 * body makes two calls through cached call sites: first with string slot 0, then on the
 * NavigationController constant. The constructor fills the runtime cache that those call-site,
 * string and constant lookups read, so it must run first.
 */
import org.jruby.Ruby;
import org.jruby.RubyInstanceConfig;
import org.jruby.anno.JRubyMethod;
import org.jruby.ast.executable.AbstractScript;
import org.jruby.ast.executable.RuntimeCache;
import org.jruby.javasupport.util.RuntimeHelpers;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class Main extends AbstractScript {
    private static void setPosition(ThreadContext context, int line) {
        context.setFileAndLine("Main.rb", line);
    }

    public Main() {
        filename = "Main.rb";
        super.runtimeCache = new RuntimeCache();
        // This descriptor and setByteList fill the cache slots that the static __file__ reads, so
        // they must stay in step with getCallSite0, getCallSite1, getString0 and getConstant0.
        initFromDescriptor("require\uFFFFF\uFFFFnew\uFFFFN\uFFFF\0\0\0\1\0\0\0\0\0\0\0\1");
        setByteList(0, "chemins");
    }

    @JRubyMethod(name = "__file__", frame = true,
                 required = 0, optional = 0, rest = false)
    public static IRubyObject __file__(Main main, ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby ruby = context.getRuntime();
        // Sets the reported line before each call, so errors from that call point at that script
        // line.
        setPosition(context, 1);

        // self is both caller and receiver, and "chemins" is the only argument.
        main.getCallSite0().call(context, self, self, main.getString0(ruby));

        setPosition(context, 2);
        return main.getCallSite1().call(context, self, main.getConstant0(context, "NavigationController"));
    }

    public IRubyObject __file__(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        return __file__(this, context, self, args, block);
    }

    public IRubyObject load(ThreadContext context, IRubyObject self, IRubyObject[] arg, Block block) {
        try {
            RuntimeHelpers.preLoad(context, new String[] {  });
            return __file__(this, context, self, arg, block);
        } finally {
            // Runs even when the body raises, so it always pairs with preLoad.
            RuntimeHelpers.postLoad(context);
        }
    }

    public static void main(String[] args) {
        Main main = new Main();
        main.setFilename(Main.class.getClassLoader().getResource("Main.class").toString());
        RubyInstanceConfig config = new RubyInstanceConfig();
        config.setArgv(args);
        Ruby ruby = Ruby.newInstance(config);
        // The body runs with the runtime's top-level object as self, no arguments and no block.
        main.load(ruby.getCurrentContext(), ruby.getTopSelf(), IRubyObject.NULL_ARRAY, Block.NULL_BLOCK);
    }
}
