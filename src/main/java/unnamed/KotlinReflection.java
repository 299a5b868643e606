/*
 * Chooses a reflection factory once, at class load. It uses the kotlin-reflect implementation if
 * that class loads, instantiates and is a ReflectionSupport, and otherwise uses a plain
 * ReflectionSupport. getOrCreateKotlinClass checks only that a factory exists, then wraps the
 * given Java class in a new JavaClassReference on each call.
 */
package unnamed;

import java.util.Objects;

public final class KotlinReflection {
   public static final ReflectionSupport reflectionFactory;
   public static final KotlinClass[] emptyKClasses;

   public static KotlinClass getOrCreateKotlinClass(Class jClass) {
      Objects.requireNonNull(reflectionFactory);
      return new JavaClassReference(jClass);
   }

   static {
      ReflectionSupport factory;
      try {
         Object instance = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
         // A loaded class of the wrong type is treated the same as a missing one and leaves the
         // factory null.
         factory = instance instanceof ReflectionSupport ? (ReflectionSupport)instance : null;
      } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
         factory = null;
      }

      // Without kotlin-reflect on the classpath the plain factory is used.
      if (factory == null) {
         factory = new ReflectionSupport();
      }

      reflectionFactory = factory;
      emptyKClasses = new KotlinClass[0];
   }
}
