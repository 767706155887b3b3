package jc.lib.lang;

/**
 * Functional interfaces for lambdas: T is the parameter, rU the returned type, Ex may throw.
 */
public class JcULambda {

	@FunctionalInterface
	public interface JcLambda_T<T> {
		void run(T pT);
	}

	@FunctionalInterface
	public interface JcLambda_TrU<T, U> {
		U run(T pT);
	}

	@FunctionalInterface
	public interface JcLambda_Ex {
		void run() throws Exception;
	}

}
