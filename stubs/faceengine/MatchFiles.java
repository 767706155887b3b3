// The README's example of com.elridor.face.FaceMatching, run on the native engine's stand-in (the
// libFaceMatchingNativeJNI.so the build puts in 001_elridor/target/classes, first on the class path):
// matches the faces of two image files. Only a remote handle works (the stand-in refuses every licence).
//   java -cp "001_elridor/target/classes:<dependencies>" stubs/faceengine/MatchFiles.java a.png b.png
import com.elridor.LFISFaceMatching.struct.FaceDetectMode;
import com.elridor.face.FaceMatching;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class MatchFiles {
    public static void main(String[] args) throws Exception {
        FaceMatching matching = FaceMatching.GetInstance("127.0.0.1", 9090, "demo", "demo", "MatchFiles");
        BufferedImage a = ImageIO.read(new File(args[0])), b = ImageIO.read(new File(args[1]));
        System.out.println(matching.GetAlgName() + ", " + matching.GetAlgVersion());
        System.out.println("faces: " + matching.FaceDetectByImage(a, FaceDetectMode.FaceOnly).size() + " and "
                + matching.FaceDetectByImage(b, FaceDetectMode.FaceOnly).size());
        System.out.println("score (0..10000): " + matching.Match(a, b));
        matching.Dispose();
    }
}
