// Stand-in for the game server that hosts a math engine; it is not that server. It does the
// server's part for BlackSailBounty and no more: loads the game's config, calls
// initializeEngine(), then prints calculate() or doSpin's response to a request JSON as JSON.
// Usage: GameServer calculate | GameServer <request.json>

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.games.blacksailbounty.BlackSailBounty;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

public class GameServer {

    public static void main(String[] args) throws Exception {
        Gson gson = new Gson();
        BlackSailBounty engine;
        try(Reader config = new InputStreamReader(GameServer.class.getResourceAsStream("/blacksailbounty.json"))){
            engine = gson.fromJson(config, BlackSailBounty.class);
        }
        engine.initializeEngine();
        if(args[0].equals("calculate")){
            System.out.print(engine.calculate());
        }else{
            EngineRequest request = gson.fromJson(Files.readString(Path.of(args[0])), EngineRequest.class);
            System.out.println(gson.toJson(engine.doSpin(request)));
        }
    }
}
